package garteto.gamescreen;

import garteto.common.Timer;
import garteto.common.TimerListener;

class FlagSetListener implements TimerListener {
	final BreedScreen screen;

	FlagSetListener(BreedScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onFinished(Timer timer) {
		// The screen watches this flag; this listener only sets it and never clears it.
		screen.showingHearts = true;
	}
}
