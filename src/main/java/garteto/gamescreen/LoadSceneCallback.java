/*
 * Response listener for a cage download: success queues a FinishLoadRunnable on the scene's task
 * queue, and failure posts an ErrorToastRunnable carrying the exception to the UI thread.
 */
package garteto.gamescreen;

import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.ResponseListener;

class LoadSceneCallback implements ResponseListener {
	final LoadSceneTask owner;

	LoadSceneCallback(LoadSceneTask owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject response) {
		BirdlandScene.getInstance().enqueueTask(new FinishLoadRunnable(this));
	}

	@Override
	public void onFailure(String responseText, Exception e) {
		BirdlandScene.getInstance().runOnUiThread(new ErrorToastRunnable(this, e));
	}
}
