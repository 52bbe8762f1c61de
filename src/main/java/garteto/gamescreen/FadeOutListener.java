package garteto.gamescreen;

import garteto.scene.Action;
import garteto.scene.Listener;

class FadeOutListener implements Listener {
	final BreedScreen screen;

	FadeOutListener(BreedScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handle(Action action) {
		// Both birds are hidden together when the fade-out action fires.
		screen.firstBird.hide();
		screen.secondBird.hide();
	}
}
