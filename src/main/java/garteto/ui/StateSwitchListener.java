/*
 * Completion listener that switches the bird's controller to state 1 once the watched action ends.
 */
package garteto.ui;

import garteto.scene.Action;
import garteto.scene.Listener;

class StateSwitchListener implements Listener
{
    final BirdActor owner;
    
    StateSwitchListener(final BirdActor owner) {
        this.owner = owner;
    }
    
    @Override
    public void onActionCompleted(final Action action) {
        this.owner.controller.setState(1);
    }
}
