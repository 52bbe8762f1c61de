/*
 * Runnable that shows error dialog 3 with the sync response text; SyncCallback posts it to the UI
 * thread on failure.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;

class MessageReportTask implements Runnable {
	final SyncCallback owner;
	private final String responseText;

	MessageReportTask(SyncCallback owner, String responseText) {
		this.owner = owner;
		this.responseText = responseText;
	}

	@Override
	public void run() {
		BirdlandScene.getInstance().showErrorDialog(3, responseText);
	}
}
