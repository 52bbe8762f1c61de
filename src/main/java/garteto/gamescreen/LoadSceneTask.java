/*
 * Loads a cage into the game screen. An unexpanded cage is downloaded first, and LoadSceneCallback
 * handles the reply. An expanded cage is populated at once, then the queue listener is notified
 * and the progress indicator dismissed. Failures in that local path are printed and shown in an
 * error dialog on the UI thread.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.AppConfig;
import garteto.download.FileDownloader;
import garteto.model.Cage;

class LoadSceneTask implements Runnable {
	/**
	 * Must be assigned before run(), which reads it without a null check.
	 */
	Cage cage;
	final GameScreen gameScreen;

	LoadSceneTask(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	@Override
	public void run() {
		AppConfig.mode = 1;
		if (!cage.expanded) {
			FileDownloader.startCageLoad(cage, new LoadSceneCallback(this), null);
		} else {
			try {
				gameScreen.populateCage(cage, cage.chestMoneyUsed);

				if (gameScreen.queueListener != null)
					gameScreen.queueListener.onLoadFinished();

				BirdlandScene.getInstance().mainActivity.dismissProgress();
			} catch (final Exception e) {
				e.printStackTrace();
				BirdlandScene.getInstance().runOnUiThread(new LoadSceneErrorTask(this, e));
			}
		}
	}
}
