/*
 * Response listener for the bird sale sent by SellBirdClickListener. On success it queues an
 * ItemLoadRunnable with the sold bird's id on the BirdlandScene task queue; on failure it only
 * logs the response and the exception.
 */
package com.taldetor.android.game.birdland.activity;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.ResponseListener;

import org.json.JSONObject;

class SellBirdCallback implements ResponseListener {
    private final String birdId;
    final SellBirdClickListener owner;

    SellBirdCallback(SellBirdClickListener listener, String birdId) {
        this.owner = listener;
        this.birdId = birdId;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The progress indicator is dismissed here on success; a failure logs and dismisses it
        // as well.
        owner.activity.dismissProgress();
        // Queued only after the progress indicator has been closed.
        BirdlandScene.getInstance().enqueueTask(new ItemLoadRunnable(this, birdId));
    }

    @Override
    public void onFailure(String response, Exception e) {
        DebugLog.log("sell bird error, response: " + response + " e: " + e);
        owner.activity.dismissProgress();
    }
}
