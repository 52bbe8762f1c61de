package garteto.ui;

import garteto.util.Timer;
import garteto.util.TimerListener;

/**
 * Spawns one spark per tick and pauses the timer once the pending count reaches zero, so the
 * next spawn can resume it.
 */
class PoolCleanupListener implements TimerListener
{
    @Override
    public void onTimerFired(final Timer timer) {
        SparkEffect.obtain().update();
        if (--SparkEffect.colorType <= 0) {
            SparkEffect.timer.pause();
        }
    }
}
