/*
 * When an obstacle's launch sequence completes, recycles the actor and then frees it to the
 * scene's pool for reuse by a later launch.
 */
package com.taldetor.android.birdland.wallpaper;

import garteto.scene.Action;
import garteto.scene.Listener;

class FlyingObstacleCallback implements Listener {

	final FlyingObstacle actor;
	FlyingObstacleCallback(FlyingObstacle actor) {
		this.actor = actor;
	}

	@Override
	public void onActionCompleted(Action target) {
		actor.markToRemove(true);
    	actor.scene.pool.free(actor);
	}

}
