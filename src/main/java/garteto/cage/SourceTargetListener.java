/*
 * Timer callback for ClaimRewardListener: resumes the source bird's animation and calls its attach
 * hook, then starts a battle between the source and target birds' character data.
 */
package garteto.cage;

import garteto.util.Timer;
import garteto.util.TimerListener;
import garteto.game.UserData;
import garteto.ui.BirdActor;

class SourceTargetListener implements TimerListener {
    final ClaimRewardListener owner;
    private final BirdActor source;
    private final BirdActor target;
    
    SourceTargetListener(final ClaimRewardListener owner, final BirdActor source, final BirdActor target) {
        this.owner = owner;
        this.source = source;
        this.target = target;
    }
    
    @Override
    public void onTimerFired(final Timer timer) {
        this.source.play();
        this.source.onAttach();
        // Passes the results of clone() rather than the actors' own characterInfo objects.
        UserData.getInstance().startBattle(this.source.characterInfo.clone(), this.target.characterInfo.clone());
    }
}
