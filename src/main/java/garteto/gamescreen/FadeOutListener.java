/*
 * When an action completes, it calls remove() on both birds of the breed screen.
 */
package garteto.gamescreen;

import garteto.scene.Action;
import garteto.scene.Listener;

class FadeOutListener implements Listener {
	final BreedScreen screen;

	FadeOutListener(BreedScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onActionCompleted(Action action) {
		screen.firstBird.remove();
		screen.secondBird.remove();
	}
}
