package garteto.dialogs;

import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.ResponseListener;

class ApplyCallback implements ResponseListener {
    final FriendsDialog owner;

    ApplyCallback(FriendsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        BirdlandScene.getInstance().runOnUiThread(new FriendsLoadTask(this, response));
    }

    @Override
    public void onFailure(String response, Exception error) {
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        BirdlandScene.getInstance().showErrorDialogMaybeAsync(1, null, true);
    }
}
