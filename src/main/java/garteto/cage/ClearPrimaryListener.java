/*
 * On action completion, removes the highlighted bird through the cage screen singleton and clears
 * the scene's reference to it.
 */
package garteto.cage;

import garteto.scene.Action;
import garteto.scene.Listener;

class ClearPrimaryListener implements Listener {
    final CageScreen scene;
    
    ClearPrimaryListener(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public void onActionCompleted(final Action action) {
        CageScreen.instance.removeCageBird(this.scene.highlightedBird);
        this.scene.highlightedBird = null;
    }
}
