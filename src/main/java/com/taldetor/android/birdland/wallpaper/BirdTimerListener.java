/*
 * Only the first idle interval comes from scheduleStateTimer's 15 to 20; after each firing, a new
 * interval from 5 to 20, both ends included, is set.
 */
package com.taldetor.android.birdland.wallpaper;

import com.badlogic.gdx.math.MathUtils;

import garteto.util.Timer;
import garteto.util.TimerListener;

// picks the next state and gives the timer a new random interval
	class BirdTimerListener implements TimerListener {

		final BirdStateMachine controller;

		BirdTimerListener(BirdStateMachine thisMark2Controller) {
			controller = thisMark2Controller;
		}

		@Override
		public void onTimerFired(Timer which) {
			controller.updateState();
			controller.idleTimer.interval = MathUtils.random(5, 20);
		}

	}
