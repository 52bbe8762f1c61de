package garteto.gamescreen;

import garteto.common.Timer;
import garteto.common.TimerListener;

class FlagSetListener2 implements TimerListener {
	final BreedScreen screen;

	FlagSetListener2(BreedScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onFinished(Timer timer) {
		// Same pattern as FlagSetListener, for bursts instead of hearts.
		screen.showingBursts = true;
	}
}
