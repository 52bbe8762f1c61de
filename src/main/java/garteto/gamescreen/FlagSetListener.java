/*
 * Timer callback that sets the breed screen's showingHearts flag to true when the timer fires.
 */
package garteto.gamescreen;

import garteto.util.Timer;
import garteto.util.TimerListener;

class FlagSetListener implements TimerListener {
	final BreedScreen screen;

	FlagSetListener(BreedScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onTimerFired(Timer timer) {
		screen.showingHearts = true;
	}
}
