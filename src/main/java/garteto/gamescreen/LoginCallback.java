/*
 * Handles the login reply for LoadingScreen. Success switches the label to the loading-world text,
 * sets mode 1 and clears uidRequested, so the next render can start the download. Failure shows
 * the response text on the UI thread.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.R;
import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.AppConfig;
import garteto.api.ResponseListener;

class LoginCallback implements ResponseListener {
	final LoadingScreen owner;

	LoginCallback(LoadingScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject response) {
		owner.loadingLabel.setText(BirdlandScene.getInstance().activity.getString(R.string.loading_world));
		AppConfig.mode = 1;
		owner.uidRequested = false;
	}

	@Override
	public void onFailure(String responseText, Exception e) {
		BirdlandScene.getInstance().runOnUiThread(new ShowMessageTask(this, responseText));
	}
}
