/*
 * Completion listener for flights and walks started from setState; it returns the bird to state 1
 * with the standing animation.
 */
package com.taldetor.android.birdland.wallpaper;

import garteto.action.BaseAction;
import garteto.action.Listener;

class IdleCallback implements Listener {

	final GameScreen scene;

	IdleCallback(GameScreen thisMark2Scene) {
		scene = thisMark2Scene;
	}
	@Override
	public void onActionCompleted(BaseAction target) {
		scene.stateMachine.setState(1);
	}

}
