package garteto.ui;

import garteto.common.Timer;
import garteto.common.TimerListener;

/**
 * Spawns one spark per tick and stops the timer once the pending count reaches zero.
 */
class PoolCleanupListener implements TimerListener
{
    @Override
    public void onTick(final Timer timer) {
        SparkEffect.obtain().spawn();
        if (--SparkEffect.pendingCount <= 0) {
            SparkEffect.timer.stop();
        }
    }
}
