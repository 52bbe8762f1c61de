/*
 * Timer callback that switches the bird's controller to state 2 and stops the bird's peck timer.
 */
package garteto.ui;

import garteto.util.Timer;
import garteto.util.TimerListener;

class ForceExit implements TimerListener
{
    final BirdActor owner;
    
    ForceExit(final BirdActor owner) {
        this.owner = owner;
    }
    
    @Override
    public void onTimerFired(final Timer timer) {
        this.owner.controller.setState(2);
        this.owner.peckTimer.stop();
    }
}
