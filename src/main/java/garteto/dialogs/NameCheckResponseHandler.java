/*
 * Handles the server's reply to a name change from NameInputDialog. If the returned name equals
 * the stored first name, a same-name toast is posted and the listener gets onFailure with
 * nameCheckFail, while the dialog stays open. Otherwise the dialog closes, RenameRunnable stores
 * and announces the name, and ChangeNameRunnable tells the listener if one is set.
 */
package garteto.dialogs;

import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.R;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.game.UserData;
import garteto.api.AbstractResponseListener;

class NameCheckResponseHandler extends AbstractResponseListener {
    final NameInputDialog owner;

    NameCheckResponseHandler(NameInputDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject json) throws JSONException {
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        // A missing "name" key raises JSONException to the caller, after the progress indicator
        // has already been dismissed.
        String newName = json.getString("name");
        if(newName.equals(UserData.getInstance().data.firstName)) {
            BirdlandScene.getInstance().runOnUiThread(new ToastRunnable(this));
            if(this.owner.listener != null) {
                this.owner.listener.onFailure(this.owner.context.getString(R.string.nameCheckFail));
            }

            return;
        }

        this.owner.dismiss();
        BirdlandScene.getInstance().runOnUiThread(new RenameRunnable(this, newName));
        if(this.owner.listener != null) {
            BirdlandScene.getInstance().runOnUiThread(new ChangeNameRunnable(this, newName));
        }
    }
}
