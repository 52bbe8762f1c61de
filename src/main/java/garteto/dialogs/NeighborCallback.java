package garteto.dialogs;

import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.ResponseListener;
import garteto.model.Cage;

class NeighborCallback implements ResponseListener {
    final CageDialog owner;
    private final Cage cage;

    NeighborCallback(CageDialog owner, Cage cage) {
        this.owner = owner;
        this.cage = cage;
    }

    @Override
    public void onSuccess(JSONObject response) {
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        BirdlandScene.getInstance().enqueueTask(new CageReleaseTask(this, cage));
        BirdlandScene.getInstance().runOnUiThread(new ShowToastTask(this));
    }

    @Override
    public void onFailure(String response, Exception error) {
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        BirdlandScene.getInstance().showErrorDialogMaybeAsync(1, null, true);
    }
}
