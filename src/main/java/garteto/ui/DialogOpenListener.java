package garteto.ui;

import garteto.animation.Action;
import garteto.animation.Listener;
import garteto.cage.CageScreen;

/**
 * After the fade-out, removes the button from the screen's dirt sprites and marks it for removal.
 */
class DialogOpenListener implements Listener
{
    final OneShotButton dialog;
    
    DialogOpenListener(final OneShotButton dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onComplete(final Action action) {
        CageScreen.instance.removeDirtSprite(this.dialog);
        this.dialog.markToRemove(true);
    }
}
