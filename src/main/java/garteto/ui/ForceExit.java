package garteto.ui;

import garteto.common.Timer;
import garteto.common.TimerListener;

/**
 * Timer end forces state 2 and stops pecking.
 */
class ForceExit implements TimerListener
{
    final BirdActor owner;
    
    ForceExit(final BirdActor owner) {
        this.owner = owner;
    }
    
    @Override
    public void onTick(final Timer timer) {
        this.owner.controller.changeState(2);
        this.owner.peckTimer.stop();
    }
}
