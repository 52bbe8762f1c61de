package garteto.gamescreen;

import garteto.ui.ClickListener;
import garteto.ui.SkipButton;

/**
 * Any click, on whichever skip button, ends the breeding screen.
 */
class ScreenDoneListener implements ClickListener {
	final BreedScreen screen;

	ScreenDoneListener(BreedScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(SkipButton b) {
		screen.finish();
	}
}
