/*
 * Each firing launches one pooled obstacle and counts scene.layoutIndex down, finishing the
 * scene's animator once the count reaches zero or below.
 */
package com.taldetor.android.birdland.wallpaper;

import garteto.util.Timer;
import garteto.util.TimerListener;

class PoolRecycleListener implements TimerListener {
	final WallpaperGameScene scene;

	PoolRecycleListener(WallpaperGameScene scene) {
		this.scene = scene;
	}

	@Override
	public void onTimerFired(Timer which) {
		// take one obstacle from the pool and launch it
		FlyingObstacle nextObstacle = (FlyingObstacle) scene.pool.obtain();
		// The obstacle joins the scene before launch sets its position and actions.
		scene.addActor(nextObstacle);
		nextObstacle.launch();

		scene.layoutIndex--;
		if (scene.layoutIndex <= 0) {
			scene.animator.pause();
		}
	}
}
