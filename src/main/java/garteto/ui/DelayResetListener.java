/*
 * On each timer tick, picks the controller's next action and then gives its wander timer a new
 * random interval.
 */
package garteto.ui;

import garteto.util.Timer;
import garteto.util.TimerListener;

class DelayResetListener implements TimerListener
{
    final ActionController owner;
    
    DelayResetListener( ActionController owner ) {
        this.owner = owner;
    }
    
    @Override
    public void onTimerFired( Timer timer ) {
        this.owner.chooseNextAction();
        // MathUtils.random with int bounds includes both ends, so the interval is 5 to 20.
        this.owner.wanderTimer.interval = (long) com.badlogic.gdx.math.MathUtils.random( 5, 20 );
    }
}
