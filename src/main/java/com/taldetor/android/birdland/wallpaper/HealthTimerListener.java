/*
 * Feed tick while the bird eats: it adds 15 hunger and toggles the feeder, which for a
 * ProgressSlider lowers progress by 15. It sends the bird to a standable place when the feeder is
 * empty, when hunger reaches maxValue (clamped to it), or on a one-in-four chance.
 */
package com.taldetor.android.birdland.wallpaper;

import com.badlogic.gdx.math.MathUtils;

import garteto.util.Timer;
import garteto.util.TimerListener;

class HealthTimerListener implements TimerListener {

    final GameScreen scene;

    HealthTimerListener(GameScreen thisMark2Scene) {
        scene = thisMark2Scene;
    }

    @Override
    public void onTimerFired(Timer which) {
        scene.characterInfo.hunger += 15;
        // Requires a container, which the bird always has here because the feed timer is resumed
        // only after landing at a feeder.
        scene.container.toggle();
        if (scene.container.config.currentValue == 0) {
            scene.stateMachine.setState(2);
        } else {
            if (scene.characterInfo.hunger >= scene.characterInfo.maxValue) {
                scene.characterInfo.hunger = scene.characterInfo.maxValue;
                scene.stateMachine.setState(2);
            }
            if (MathUtils.random(0,3) == 3){
            	scene.stateMachine.setState(2);
            }
        }

    }
}
