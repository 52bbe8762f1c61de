/*
 * Timer callback for ClaimResetListener: when its two-second delay ends, restarts the bird's
 * animation and calls its attach hook.
 */
package garteto.cage;

import garteto.util.Timer;
import garteto.util.TimerListener;
import garteto.ui.BirdActor;

class CommitAndResetListener implements TimerListener {
    final ClaimResetListener owner;
    private final BirdActor item;
    
    CommitAndResetListener(final ClaimResetListener owner, final BirdActor item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onTimerFired(final Timer timer) {
        // play comes before onAttach, the same order SourceTargetListener uses.
        this.item.play();
        this.item.onAttach();
    }
}
