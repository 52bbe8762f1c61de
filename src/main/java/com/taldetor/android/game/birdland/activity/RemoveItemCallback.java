/*
 * Response listener for an item request started by UseItemClickListener. On success it puts a
 * BirdAddRunnable, holding the actor and the id, on the BirdlandScene task queue, so the follow-up
 * runs through the scene's queue instead of inside the callback. Failures are only logged.
 */
package com.taldetor.android.game.birdland.activity;

import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.ui.ItemActor;
import garteto.api.ResponseListener;

class RemoveItemCallback implements ResponseListener {
    final UseItemClickListener owner;
    private final ItemActor item;
    private final String itemId;

    RemoveItemCallback(UseItemClickListener owner, ItemActor item, String itemId) {
        this.owner = owner;
        this.item = item;
        this.itemId = itemId;
    }

    @Override
    public void onSuccess(JSONObject response) {
        BirdlandScene.getInstance().enqueueTask(new BirdAddRunnable(this, item, itemId));
    }

    @Override
    public void onFailure(String response, Exception e) {
        DebugLog.log("remove item error response: " + response + " e: " + e);
    }
}
