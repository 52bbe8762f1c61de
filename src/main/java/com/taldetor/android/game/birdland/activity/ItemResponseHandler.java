/*
 * Handles the server reply to an item purchase. On success it builds a CageItem, reports goals 2,
 * 12 and 4 with its price and adds the item to the current world. It then either reuses a pack
 * already in the world's counts map or records a new Asset, downloading the files unless
 * from_embed is 1, and queues a texture task on BirdlandScene. Parse failures, download failures
 * and request failures each post a dialog runnable to the UI thread.
 */
package com.taldetor.android.game.birdland.activity;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.ResponseListener;
import garteto.game.ShopManager2;
import garteto.game.UserData;
import garteto.download.FileDownloader;
import garteto.model.Asset;
import garteto.model.CageItem;

import org.json.JSONException;
import org.json.JSONObject;

class ItemResponseHandler implements ResponseListener {
	final ItemActionListener host;

	ItemResponseHandler(ItemActionListener paramItemActionListener) {
		this.host = paramItemActionListener;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {

			CageItem item = new CageItem(response.getJSONObject("item"));
			ShopManager2.getInstance().sendGoal(2, item.price,
					Integer.parseInt(item.itemId));
			ShopManager2.getInstance().sendGoalWithValue(12, item.price);
			ShopManager2.getInstance().sendGoal(4, item.price,
					Integer.parseInt(item.itemId));
			// The item joins the world before its pack is handled, so it stays in the list even if
			// the branch below throws.
			UserData.getInstance().getCurrentWorld().items.add(item);
			// A packId already present in counts skips the download, and only the actor is added
			// from the stored atlas.
			if (UserData.getInstance().getCurrentWorld().counts
					.containsKey(item.packId)) {
				BirdlandScene.getInstance().enqueueTask(
						new RegisterTextureRunnable(this, item));
				host.owner.hideWaitDialog();
				host.owner.dismissSafely();
			} else {
				try {
					Asset info = new Asset();
					JSONObject itemResource = response.getJSONObject("resources").getJSONObject("item");
					info.ready = (itemResource.optInt(
							"from_embed", 0) == 1);
					if (!info.ready) {
						FileDownloader.downloadItem(response.getJSONObject("resources"));
					}
					info.assetName = item.packId;
					String assetPath = itemResource
							.getJSONArray("images").getString(0);
					// Keeps the folder of the first image, so items/pack7/a.png becomes
					// items/pack7; a path with no slash makes substring throw, and the inner catch
					// reports it.
					assetPath = assetPath.substring(0, assetPath
							.lastIndexOf("/"));
					info.assetPath = assetPath;
					UserData.getInstance().getCurrentWorld().counts.put(
							item.packId, info);
					BirdlandScene.getInstance().enqueueTask(
							new TextureLoadRunnable(this, info,
									item));
					host.owner.hideWaitDialog();
					host.owner.dismissSafely();
				} catch (Exception localException2) {
					localException2.printStackTrace();
					host.owner.runOnUiThread(
							new ExceptionToastRunnable(this));
				}
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			host.owner.runOnUiThread(new ParseErrorToastRunnable(
					this));
		}
	}

	@Override
	public void onFailure(String response, Exception e) {
		DebugLog.log("error in response get item e:" + e
				+ " response: " + response);
		host.owner.runOnUiThread(new ErrorToastRunnable2(
				this));
	}
}
