package garteto.dialogs;

import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.ResponseListener;
import garteto.model.Friend;

class NeighborLoadCallback implements ResponseListener {
    final FriendsDialog owner;

    NeighborLoadCallback(FriendsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        BirdlandScene.getInstance().runOnUiThread(new AddItemRunnable(this, new Friend(response)));
    }

    @Override
    public void onFailure(String response, Exception error) {
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        BirdlandScene.getInstance().showErrorDialogMaybeAsync(1, null, true);
    }
}
