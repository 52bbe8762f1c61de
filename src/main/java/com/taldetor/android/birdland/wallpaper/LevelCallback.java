/*
 * Landing listener set by setState(4): it turns the bird according to the feeder's side, starts
 * eating and resumes the feed timer that HealthTimerListener then drives.
 */
package com.taldetor.android.birdland.wallpaper;

import garteto.scene.Action;
import garteto.scene.Listener;

// When the bird has landed at the feeder
//start eating animation
	class LevelCallback implements Listener {

		final GameScreen scene;

		LevelCallback(GameScreen thisScene) {
			scene = thisScene;
		}
		@Override
		public void onActionCompleted(Action target) {
			if (scene.container != null) {
				scene.setFlipped(!scene.container.isFlipped());
			}
			scene.playFrame(scene.eatStart.kind);
			scene.feedTimer.resume();
		}

	}
