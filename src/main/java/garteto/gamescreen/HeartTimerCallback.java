/*
 * When fired, gives its two actions to the first and second birds of the screen reached through
 * the TransitionListener owner, and switches both birds to walking.
 */
package garteto.gamescreen;

import garteto.util.Timer;
import garteto.util.TimerListener;

class HeartTimerCallback implements TimerListener
{
    final TransitionListener owner;
    private final garteto.scene.Action heartA;
    private final garteto.scene.Action heartB;
    
    HeartTimerCallback(final TransitionListener owner, final garteto.scene.Action heartA, final garteto.scene.Action heartB) {
        this.owner = owner;
        this.heartA = heartA;
        this.heartB = heartB;
    }
    
    @Override
    public void onTimerFired(final Timer timer) {
        this.owner.screen.firstBird.addAction(this.heartA);
        this.owner.screen.firstBird.walk();
        this.owner.screen.secondBird.addAction(this.heartB);
        this.owner.screen.secondBird.walk();
    }
}
