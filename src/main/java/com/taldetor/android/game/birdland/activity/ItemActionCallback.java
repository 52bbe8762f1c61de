/*
 * Response listener for a shop item action. On success it queues a background change for the item
 * on the scene, then closes the wait dialog and the shop dialog.
 */
package com.taldetor.android.game.birdland.activity;

import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.ResponseListener;
import garteto.model.ShopItem;

class ItemActionCallback implements ResponseListener {
	final ShopDialog owner;
	
	ItemActionCallback(ShopDialog owner, ShopItem shopItem) {
		this.owner = owner;
		item = shopItem;
	}

	private final ShopItem item;

	@Override
	public void onSuccess(JSONObject json) {
		try {
			// Any nonzero "from_embed" value means true; a missing key counts as 0.
			boolean fromEmbed = (json.optInt("from_embed", 0) == 0 ? false : true);
			BirdlandScene.getInstance().enqueueTask(new BackgroundChangeRunnable(this, item, fromEmbed));
			owner.hideWaitDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sits after the try, so the shop dialog is dismissed even when queuing the change throws.
		owner.dismissSafely();
	}

	@Override
	public void onFailure(String url, Exception e) {
	//empty
	}

}
