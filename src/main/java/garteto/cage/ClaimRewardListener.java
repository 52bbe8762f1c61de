/*
 * After an action completes, stands the source bird and, after a two-second timer, hands both
 * birds to SourceTargetListener, which replays the source and starts a battle.
 */
package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Timer;
import garteto.scene.Action;
import garteto.scene.Listener;
import garteto.ui.BirdActor;

class ClaimRewardListener implements Listener {
    final CageScreen scene;
    private final BirdActor source;
    private final BirdActor target;
    
    ClaimRewardListener(final CageScreen scene, final BirdActor source, final BirdActor target) {
        this.scene = scene;
        this.source = source;
        this.target = target;
    }
    
    @Override
    public void onActionCompleted(final Action action) {
        this.source.stand();
        // Only the actors are captured now; their character data is read and cloned when the timer
        // fires, so changes during the wait are included.
        BirdlandScene.getInstance().addUpdateListener(new Timer(2.0f, new SourceTargetListener(this, this.source, this.target)));
    }
}
