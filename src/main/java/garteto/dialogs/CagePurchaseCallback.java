/*
 * Handles the reply to a request started from a ConfirmClickListener. Success hides the progress
 * indicator and posts RefreshRunnable on the scene's UI thread. Failure dismisses owner.owner and
 * shows error dialog 1.
 */
package garteto.dialogs;

import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.ResponseListener;
import garteto.game.UserData;
import garteto.model.Friend;

class CagePurchaseCallback implements ResponseListener {
	final Friend friend;

	final ConfirmClickListener owner;

    CagePurchaseCallback(ConfirmClickListener owner, Friend friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        BirdlandScene.getInstance().runOnUiThread(new RefreshRunnable(this));
    }

    @Override
    public void onFailure(String str, Exception exception) {
        this.owner.owner.dismiss();
        BirdlandScene.getInstance().showErrorDialog(1, null);
    }
}
