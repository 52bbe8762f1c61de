/*
 * Timer callback that, on firing, gives each bird its stored action and plays it: firstAction goes
 * to the first bird and secondAction to the second. Both actions are fixed at construction.
 */
package garteto.gamescreen;

import garteto.util.Timer;
import garteto.util.TimerListener;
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
	public void onTimerFired(Timer timer) {
		screen.firstBird.addAction(firstAction);
		screen.firstBird.play();

		screen.secondBird.addAction(secondAction);
		screen.secondBird.play();
	}
}
