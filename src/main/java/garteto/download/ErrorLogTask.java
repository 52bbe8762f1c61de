/*
 * Runnable that FileDownloader posts to the UI thread; it shows the scene's error dialog with code
 * 3 and the exception's message.
 */
package garteto.download;

import com.taldetor.android.game.birdland.BirdlandScene;

class ErrorLogTask implements Runnable {
	private final Exception error;

	ErrorLogTask(Exception error) {
		this.error = error;
	}

	@Override
	public void run() {
		BirdlandScene.getInstance().showErrorDialog(3, error.getMessage());
	}
}
