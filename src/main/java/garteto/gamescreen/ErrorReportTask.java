/*
 * Runnable that shows error dialog 3 with the captured exception's stack trace as text; it is
 * posted to the UI thread to run.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;

class ErrorReportTask implements Runnable {
	final LoadCageRunnable owner;
	private final Exception e;

	ErrorReportTask(LoadCageRunnable owner, Exception e) {
		this.owner = owner;
		this.e = e;
	}

	@Override
	public void run() {
		BirdlandScene.getInstance().showErrorDialog(3, Dialogs.stackTraceToString(e));
	}
}
