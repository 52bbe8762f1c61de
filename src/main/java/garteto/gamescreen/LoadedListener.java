/*
 * Timer callback that, when the timer fires, queues a RestartBreedTask on the scene's task queue
 * instead of running it directly.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Timer;
import garteto.util.TimerListener;

class LoadedListener implements TimerListener {
	final BreedScreen screen;

	LoadedListener(BreedScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onTimerFired(Timer timer) {
		BirdlandScene.getInstance().enqueueTask(new RestartBreedTask(this));
	}
}
