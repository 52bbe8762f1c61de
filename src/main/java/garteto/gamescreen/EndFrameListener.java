/*
 * Callback for the loading animation's last-frame event: it stops the animation and sets loadDone
 * on the loading screen, which render() waits for before switching scenes.
 */
package garteto.gamescreen;

import garteto.ui.ActionCallback;
import garteto.ui.ActionEntry;
import garteto.ui.AnimatedSprite;

class EndFrameListener implements ActionCallback {
	final LoadingScreen owner;

	EndFrameListener(LoadingScreen owner) {
		this.owner = owner;
	}

	@Override
	public void execute(AnimatedSprite sprite, ActionEntry action) {
		owner.loadingAnimation.stop();

		owner.loadDone = true;
	}
}
