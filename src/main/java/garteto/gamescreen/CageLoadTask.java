/*
 * Runnable that asks the scene's main activity to show a "Loading cage..." progress indicator when
 * run.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;

class CageLoadTask implements Runnable {
	final GameScreen owner;

	CageLoadTask(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		BirdlandScene.getInstance().mainActivity.showProgress("Loading cage...");
	}
}
