package garteto.cage;

import garteto.action.Action;
import garteto.action.Listener;

/**
 * Removes the highlighted bird and clears the reference.
 */
class ClearPrimaryListener implements Listener {
    final CageScreen scene;
    
    ClearPrimaryListener(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public void onAction(final Action action) {
        CageScreen.instance.removeCageBird(this.scene.highlightedBird);
        this.scene.highlightedBird = null;
    }
}
