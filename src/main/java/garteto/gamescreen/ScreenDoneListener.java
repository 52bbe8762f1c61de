/*
 * Button listener that finishes the breed screen when the skip button is clicked.
 */
package garteto.gamescreen;

import garteto.widget.ButtonClickListener;
import garteto.widget.SkipButton;

class ScreenDoneListener implements ButtonClickListener {
	final BreedScreen screen;

	ScreenDoneListener(BreedScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(SkipButton b) {
		screen.finish();
	}
}
