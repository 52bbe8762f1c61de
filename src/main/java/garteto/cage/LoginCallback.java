/*
 * Listener attached to the name-input dialog: on success it records that a name is set, detaches
 * and drops that dialog, and opens the friends dialog. The friends dialog is created once and kept
 * on the AdDialogHandler two levels up, which shares it with ShowAdDialogTask.
 */
package garteto.cage;

import com.taldetor.android.game.birdland.R;
import garteto.dialogs.FriendsDialog;
import garteto.dialogs.MessageListener;
import garteto.game.AppPreferences;
import com.taldetor.android.game.birdland.BirdlandScene;

class LoginCallback implements MessageListener {
    final ShowAdDialogTask owner;
    
    LoginCallback(final ShowAdDialogTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(final String s) {
        AppPreferences.getInstance().setHasName(true);
        // The listener is removed before the reference is dropped, so the old dialog keeps no link
        // back to this handler chain.
        this.owner.owner.adPopup.setListener(null);
        this.owner.owner.adPopup = null;
        if (this.owner.owner.popup == null) {
            this.owner.owner.popup = new FriendsDialog(BirdlandScene.getInstance().mainActivity, R.style.GameDialog);
        }
        this.owner.owner.popup.populateLists();
        this.owner.owner.popup.show();
    }
    
    @Override
    public void onFailure(final String s) {
    }
}
