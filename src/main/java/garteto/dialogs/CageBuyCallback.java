/*
 * Handles the server reply to a cage purchase. On success it hides the progress indicator, appends
 * a new Cage built from the reply's "user_cage" object and this.level to the user's cages, reports
 * goal 5 and posts an unlock toast on the UI thread. On failure it posts OpenScreenRunnable to the
 * scene. A reply without "user_cage" throws before the cage is added or the goal sent.
 */
package garteto.dialogs;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.ResponseListener;
import garteto.game.ShopManager2;
import garteto.game.UserData;
import garteto.model.Cage;

class CageBuyCallback implements ResponseListener {

	final AcceptClickListener owner;
	private final int level;

	private final boolean reportValue;
	private final int currencyType;
    CageBuyCallback(AcceptClickListener owner, int level, boolean z, int currencyType) {
        this.owner = owner;
        this.level = level;
        this.reportValue = z;
        this.currencyType = currencyType;
    }

    @Override
    public void onSuccess(JSONObject jSONObject) throws JSONException {
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        UserData.getInstance().data.cages.add(new Cage(jSONObject.getJSONObject("user_cage"), this.level));
        // The reported value is currencyType when reportValue is true and 0 otherwise;
        // currencyType 2 sends 2 or 0.
        int bonus = 0;
        ShopManager2.getInstance().sendGoalWithValue(5, this.reportValue ?
                this.currencyType : bonus);
        BirdlandScene.getInstance().mainActivity.runOnUiThread(new ShowUnlockToastTask(this));
    }

    @Override
    public void onFailure(String str, Exception exception) {
        BirdlandScene.getInstance().runOnUiThread(new OpenScreenRunnable(this));
    }
}
