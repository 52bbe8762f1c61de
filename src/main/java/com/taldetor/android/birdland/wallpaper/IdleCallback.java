/*
 * Completion listener for flights and walks started from setState; it returns the bird to state 1
 * with the standing animation.
 */
package com.taldetor.android.birdland.wallpaper;

import garteto.scene.Action;
import garteto.scene.Listener;

class IdleCallback implements Listener {

	final GameScreen scene;

	IdleCallback(GameScreen thisMark2Scene) {
		scene = thisMark2Scene;
	}
	@Override
	public void onActionCompleted(Action target) {
		scene.stateMachine.setState(1);
	}

}
