package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.game.UpdateListener;

/**
 * Update listener that, each time it is notified, queues a ResetProgressTask through
 * BirdlandScene.enqueueTask instead of doing the work inside the callback.
 */
class ReloadTrigger implements UpdateListener {
    final CageScreen scene;
    
    ReloadTrigger(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public void onUpdate() {
        BirdlandScene.getInstance().enqueueTask(new ResetProgressTask(this));
    }
}
