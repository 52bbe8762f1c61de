package garteto.dialogs;

import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.ResponseListener;

class ReloadCallback implements ResponseListener {
    final FriendsDialog owner;

    ReloadCallback(FriendsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        BirdlandScene.getInstance().runOnUiThread(new FriendsParseTask(this, response));
    }

    @Override
    public void onFailure(String response, Exception error) {
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        BirdlandScene.getInstance().showErrorDialogMaybeAsync(1, null, true);
    }
}
