/*
 * On action completion, removes the highlighted bird through the cage screen singleton and clears
 * the reference, then does the same for the second highlighted bird if one is set.
 */
package garteto.cage;

import garteto.scene.Action;
import garteto.scene.Listener;

class ClearDoubleTwiceListener implements Listener {
    final CageScreen scene;
    
    ClearDoubleTwiceListener(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public void onActionCompleted(final Action action) {
        CageScreen.instance.removeCageBird(this.scene.highlightedBird);
        this.scene.highlightedBird = null;
        // A null second bird means only one bird was highlighted, and this block is skipped.
        if (this.scene.secondHighlightedBird != null) {
            CageScreen.instance.removeCageBird(this.scene.secondHighlightedBird);
            this.scene.secondHighlightedBird = null;
            CageScreen.instance.removeCageBird(this.scene.secondHighlightedBird);
            this.scene.secondHighlightedBird = null;
        }
    }
}
