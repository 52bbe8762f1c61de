/*
 * When an action completes, it stops both birds and starts a timer with an interval of 4,
 * registered as a scene update listener. The timer's HeartTimerCallback receives the two saved
 * actions for the next step.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Timer;
import garteto.scene.Action;
import garteto.scene.Listener;

class TransitionListener implements Listener {
	private Timer timer;
	final BreedScreen screen;
	private final Action firstAction;
	private final Action secondAction;

	TransitionListener(BreedScreen screen, Action firstAction, Action secondAction) {
		this.screen = screen;
		this.firstAction = firstAction;
		this.secondAction = secondAction;
	}

	@Override
	public void onActionCompleted(Action action) {
		screen.firstBird.stop();
		screen.secondBird.stop();

		timer = new Timer(0, false, false, null);
		timer.interval = 4;
		timer.setCallback(new HeartTimerCallback(this, firstAction, secondAction));
		timer.resume();

		BirdlandScene.getInstance().addUpdateListener(timer);
	}
}
