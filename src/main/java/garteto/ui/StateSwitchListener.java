package garteto.ui;

import garteto.animation.Action;
import garteto.animation.Listener;

/**
 * Switches the controller to state 1 when the action ends.
 */
class StateSwitchListener implements Listener
{
    final BirdActor owner;
    
    StateSwitchListener(final BirdActor owner) {
        this.owner = owner;
    }
    
    @Override
    public void onComplete(final Action action) {
        this.owner.controller.changeState(1);
    }
}
