/*
 * When a one-shot button's fade-out completes, passes the button to CageScreen's removeDirt and
 * then marks it for removal from the scene.
 */
package garteto.ui;

import garteto.scene.Action;
import garteto.scene.Listener;
import garteto.cage.CageScreen;

class DialogOpenListener implements Listener
{
    final OneShotButton dialog;
    
    DialogOpenListener(final OneShotButton dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onActionCompleted(final Action action) {
        CageScreen.instance.removeDirt(this.dialog);
        this.dialog.markToRemove(true);
    }
}
