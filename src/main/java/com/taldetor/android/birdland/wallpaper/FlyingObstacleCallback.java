/*
 * When an obstacle's launch sequence completes, recycles the actor and then frees it to the
 * scene's pool for reuse by a later launch.
 */
package com.taldetor.android.birdland.wallpaper;

import garteto.action.BaseAction;
import garteto.action.Listener;

class FlyingObstacleCallback implements Listener {

	final FlyingObstacle actor;
	FlyingObstacleCallback(FlyingObstacle actor) {
		this.actor = actor;
	}

	@Override
	public void onActionCompleted(BaseAction target) {
		actor.recycle();
    	actor.scene.pool.free(actor);
	}

}
