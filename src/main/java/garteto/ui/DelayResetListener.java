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
    public void onFinished( Timer timer ) {
        // Picks the next action, then rearms the wander timer with a random duration between 5 and
        // 20.
        this.owner.chooseNextAction();
        this.owner.wanderTimer.duration = (long) com.badlogic.gdx.math.c.a( 5, 20 );
    }
}
