package garteto.ui;

import garteto.util.Timer;
import garteto.util.TimerListener;

/**
 * Spawns one spark per tick and stops the timer once the pending count reaches zero.
 */
class PoolCleanupListener implements TimerListener
{
    @Override
    public void onTimerFired(final Timer timer) {
        SparkEffect.obtain().update();
        if (--SparkEffect.colorType <= 0) {
            SparkEffect.timer.stop();
        }
    }
}
