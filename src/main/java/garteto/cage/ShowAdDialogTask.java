/*
 * Runs on the UI thread for AdDialogHandler: a signed-in session or a stored name opens the
 * friends dialog; otherwise the name-input dialog opens, and LoginCallback opens the friends
 * dialog once a name is entered. Both dialogs are created on first use and kept on the handler for
 * reuse.
 */
package garteto.cage;

import com.taldetor.android.game.birdland.R;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.dialogs.FriendsDialog;
import garteto.dialogs.NameInputDialog;
import garteto.game.AppPreferences;
import garteto.session.AppSessionManager;

class ShowAdDialogTask implements Runnable {
    final AdDialogHandler owner;
    
    ShowAdDialogTask(final AdDialogHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (AppSessionManager.getInstance().getSession().isSignedIn() || AppPreferences.getInstance().hasName()) {
            if (this.owner.popup == null) {
                this.owner.popup = new FriendsDialog(BirdlandScene.getInstance().mainActivity, R.style.GameDialog);
            }
            this.owner.popup.populateLists();
            this.owner.popup.show();
        }
        else {
            if (this.owner.adPopup == null) {
                this.owner.adPopup = new NameInputDialog(BirdlandScene.getInstance().mainActivity, R.style.GameDialog);
            }
            // A new callback is set on every show, replacing any earlier one on the reused dialog.
            this.owner.adPopup.setListener(new LoginCallback(this));
            this.owner.adPopup.show();
        }
        // finished is cleared right after show rather than when the dialog closes, so another
        // click can post this task while a dialog is still open.
        synchronized (this.owner.scene) {
            this.owner.finished = false;
        }
    }
}
