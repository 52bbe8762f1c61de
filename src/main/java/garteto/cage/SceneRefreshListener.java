/*
 * Timer callback that asks the cage screen to refresh its bird timers each time it fires.
 */
package garteto.cage;

import garteto.util.Timer;
import garteto.util.TimerListener;

class SceneRefreshListener implements TimerListener {
    final CageScreen scene;
    
    SceneRefreshListener(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public void onTimerFired(final Timer timer) {
        this.scene.refreshBirdTimers();
    }
}
