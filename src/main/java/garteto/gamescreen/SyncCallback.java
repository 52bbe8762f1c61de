/*
 * Handles the world-download reply for LoadingScreen. On success it loads item data if none is
 * loaded yet. Only when items are then available does it set readyToStart and mode 1. Failure
 * shows the response text through MessageReportTask.
 */
package garteto.gamescreen;

import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.AppConfig;
import garteto.api.ResponseListener;

class SyncCallback implements ResponseListener {
	final LoadingScreen owner;

	SyncCallback(LoadingScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (BirdlandScene.getInstance().items == null)
			BirdlandScene.getInstance().items = BirdlandScene.getInstance().loadItemsData();

		if (BirdlandScene.getInstance().items != null) {
			owner.readyToStart = true;
			AppConfig.mode = 1;
		}
	}

	@Override
	public void onFailure(String responseText, Exception e) {
		BirdlandScene.getInstance().runOnUiThread(new MessageReportTask(this, responseText));
	}
}
