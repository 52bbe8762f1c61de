/*
 * Reset-timer listener: once touches stop for the timer's interval, the bird flies to another
 * standable place and the timer pauses until the next touch resumes it.
 */
package com.taldetor.android.birdland.wallpaper;

import garteto.util.Timer;
import garteto.util.TimerListener;

class SpawnTimerListener implements TimerListener {
    final GameScreen scene;

    SpawnTimerListener(GameScreen thisMark2Scene) {
        scene = thisMark2Scene;
    }

    @Override
    public void onTimerFired(Timer which) {
        scene.stateMachine.setState(2);
        scene.resetTimer.pause();
    }

}
