/*
 * Adds up frame deltas and, once more than the interval in seconds has passed, logs the Gdx frame
 * rate under the tag, only while DebugLog is enabled.
 */
package garteto.util;

import com.taldetor.android.DebugLog;
import garteto.core.Gdx;

public class FpsLogger
{
    public final String tag;
    public final int logIntervalSeconds;

    public float elapsedTime;

    public FpsLogger(int intervalSeconds, String tag)
    {
        this.logIntervalSeconds = intervalSeconds;
        this.elapsedTime = 0.0f;
        this.tag = tag;
    }

    public void accumulate(float deltaTime)
    {
        // While logging is off, time is not accumulated either.
        if (!DebugLog.enabled) return;

        this.elapsedTime += deltaTime;

        if (elapsedTime > this.logIntervalSeconds && DebugLog.enabled)
        {
            Gdx.app.log(tag, "fps: " + Gdx.graphics.getFramesPerSecond());

            // Reset to 0 rather than reduced by the interval, so any overshoot is dropped.
            this.elapsedTime = 0.0f;
        }
    }
}
