package garteto.gamescreen;

import garteto.common.Timer;
import garteto.common.TimerListener;
import garteto.scene.Action;

class TransitionDoneListener implements TimerListener {
	final BreedScreen screen;

	private final Action firstAction;
	private final Action secondAction;

	TransitionDoneListener(BreedScreen screen, Action firstAction, Action secondAction) {
		this.screen = screen;
		this.firstAction = firstAction;
		this.secondAction = secondAction;
	}

	@Override
	public void onFinished(Timer timer) {
		// Each bird gets its action before its animation restarts, so the first restarted frame
		// already includes it.
		screen.firstBird.addAction(firstAction);
		screen.firstBird.startAnimation();

		screen.secondBird.addAction(secondAction);
		screen.secondBird.startAnimation();
	}
}
