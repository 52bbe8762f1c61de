/*
 * On action completion, removes the highlighted bird and, if one is set, the second highlighted
 * bird through the cage screen singleton, clearing each reference afterwards.
 */
package garteto.cage;

import garteto.scene.Action;
import garteto.scene.Listener;

class ClearPrimaryAndSecondaryListener implements Listener {
    final CageScreen scene;
    
    ClearPrimaryAndSecondaryListener(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public void onActionCompleted(final Action action) {
        CageScreen.instance.removeCageBird(this.scene.highlightedBird);
        // Clearing the reference after removal keeps the scene from pointing at a bird no longer
        // in the cage.
        this.scene.highlightedBird = null;
        if (this.scene.secondHighlightedBird != null) {
            CageScreen.instance.removeCageBird(this.scene.secondHighlightedBird);
            this.scene.secondHighlightedBird = null;
        }
    }
}
