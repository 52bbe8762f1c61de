/*
 * Timer callback that sets the breed screen's showingBursts flag to true when the timer fires.
 */
package garteto.gamescreen;

import garteto.util.Timer;
import garteto.util.TimerListener;

class FlagSetListener2 implements TimerListener {
	final BreedScreen screen;

	FlagSetListener2(BreedScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onTimerFired(Timer timer) {
		screen.showingBursts = true;
	}
}
