/*
 * When an action completes, puts the bird in a standing pose and schedules a two-second timer
 * whose listener resumes its animation.
 */
package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Timer;
import garteto.scene.Action;
import garteto.scene.Listener;
import garteto.ui.BirdActor;

class ClaimResetListener implements Listener {
    final CageScreen scene;
    private final BirdActor source;
    
    ClaimResetListener(final CageScreen scene, final BirdActor source) {
        this.scene = scene;
        this.source = source;
    }
    
    @Override
    public void onActionCompleted(final Action action) {
        // The standing pose holds through the 2.0 second wait until CommitAndResetListener plays
        // the bird again.
        this.source.stand();
        BirdlandScene.getInstance().addUpdateListener(new Timer(2.0f, new CommitAndResetListener(this, this.source)));
    }
}
