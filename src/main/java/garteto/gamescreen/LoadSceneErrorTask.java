/*
 * Runnable that shows error dialog 3 with the captured exception's stack trace as text;
 * LoadSceneTask posts it to the UI thread.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;

class LoadSceneErrorTask implements Runnable {
	final LoadSceneTask owner;
	private final Exception e;

	LoadSceneErrorTask(LoadSceneTask owner, Exception e) {
		this.owner = owner;
		this.e = e;
	}

	@Override
	public void run() {
		BirdlandScene.getInstance().showErrorDialog(3, Dialogs.stackTraceToString(e));
	}
}
