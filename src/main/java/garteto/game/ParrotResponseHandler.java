/*
 * Handles a response carrying a new parrot: it builds the parrot and reports two goal events for
 * it. It then queues a sync task that adds the parrot to the current world and loads it, and asks
 * the UI thread to show dialog 9 after a delay.
 */
package garteto.game;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.model.Parrot;
import garteto.api.ResponseListener;

class ParrotResponseHandler implements ResponseListener
{
    final UserData userData;
    
    ParrotResponseHandler(final UserData userData) {
        this.userData = userData;
    }
    
    @Override
    public void onFailure(final String s, final Exception ex) {
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) throws JSONException {
        final Parrot parrot = new Parrot(jsonObject.getJSONObject("parrot"));
        // The species and parrotId strings must be numeric, or parseInt throws
        // NumberFormatException before anything else runs.
        ShopManager2.getInstance().sendGoal(10, parrot.price, Integer.parseInt(parrot.species));
        ShopManager2.getInstance().sendGoal(1, parrot.price, Integer.parseInt(parrot.parrotId));
        final JSONObject resources = jsonObject.optJSONObject("resources");
        // Starts inactive; ParrotSaveCallback turns it on only after a successful download.
        parrot.active = false;
        final ParrotSaveCallback callback = new ParrotSaveCallback(this, parrot);
        BirdlandScene.getInstance().enqueueTask(new ParrotSyncTask(this, parrot, resources, callback));
        BirdlandScene.getInstance().mainActivity.runOnUiThread(new ShowDialogDelayTask(this));
    }
}
