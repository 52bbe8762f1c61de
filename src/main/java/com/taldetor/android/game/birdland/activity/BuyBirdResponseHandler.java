/*
 * Handles the server reply to a bird purchase. On success it parses the returned parrot and
 * reports two goals. It then adds the bird at once through the scene's task queue if a color pack
 * for its id is loaded or it came from an embed; otherwise it starts a download thread. On failure
 * it posts an error toast to the UI thread.
 */
package com.taldetor.android.game.birdland.activity;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.ResponseListener;
import garteto.game.ShopManager2;
import garteto.gamescreen.GameScreen;
import garteto.model.Parrot;
import org.json.JSONException;
import org.json.JSONObject;

class BuyBirdResponseHandler implements ResponseListener {
    final BuyClickListener owner;
    
    BuyBirdResponseHandler(BuyClickListener buyClickListener) {
        owner = buyClickListener;
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        try {
            // This is posted before any parsing, so the level check still runs when the JSON below
            // turns out to be malformed.
            owner.owner.runOnUiThread(new LevelCheckRunnable(this));
            GameScreen gameScreen = GameScreen.instance;
            Parrot parrot = new Parrot(response.getJSONObject("parrot"));
            // Both goals parse ids with Integer.parseInt, so species and parrotId must be numeric
            // strings.
            ShopManager2.getInstance().sendGoal(10, parrot.price, Integer.parseInt(parrot.species));
            ShopManager2.getInstance().sendGoal(1, parrot.price, Integer.parseInt(parrot.parrotId));
            
            if (gameScreen.colorPacks.containsKey(parrot.parrotId) || parrot.fromEmbed) {
                DebugLog.log("adding bird:");
                BirdlandScene.getInstance().enqueueTask(new AddBirdRunnable(this, gameScreen, parrot));
                owner.owner.hideWaitDialog();
                owner.owner.dismissSafely();
                return;
            }
            
            (new Thread(new BirdDownloadRunnable(this, response, parrot, gameScreen))).start();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onFailure(String response, Exception e) {
        DebugLog.log("on error buy bird response: " + response + " e: " + e);
        owner.owner.runOnUiThread(new BuyErrorToastRunnable(this));
    }
}
