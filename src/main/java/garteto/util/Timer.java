/*
 * Counts time from deltas passed to onValueChanged and calls a TimerListener once elapsed time
 * exceeds the interval, either once or repeatedly. After a one-shot fire, it registers its
 * TimerRunnable with the BirdlandScene, or failing that the wallpaper service. On the next update
 * that runnable calls stop(), which removes this timer from the same host. Nothing here registers
 * the timer itself.
 */
package garteto.util;

import com.taldetor.android.birdland.wallpaper.BirdWallpaperService;
import com.taldetor.android.game.birdland.BirdlandScene;

public class Timer implements FloatListener
{
    public float interval;
    /**
     * Not cleared after a one-shot fire; calling resume() without reset() would fire again on the
     * next update.
     */
    private float elapsed = 0;
    private boolean repeating = false;
    private TimerListener callback;
    private boolean running = true;
    private TimerRunnable tickRunnable = new TimerRunnable(this);
    public ProgressListener progressListener = null;

    public Timer(float interval, boolean repeating, boolean running, TimerListener listener)
    {
        this.interval = interval;
        callback = listener;
        this.repeating = repeating;
        this.running = running;
    }

    public Timer(float interval, TimerListener listener)
    {
        this(interval, false, true, listener);
    }

    public Timer(float interval, boolean repeating, TimerListener listener)
    {
        this(interval, repeating, true, listener);
    }

    public void pause()
    {
        running = false;
    }

    public void resume()
    {
        running = true;
    }

    public boolean isRunning()
    {
        return running;
    }

    public void stop()
    {
        // The scene is preferred when both exist, the same order used when tickRunnable is
        // scheduled.
        if (BirdlandScene.getInstance() != null)
        {
            BirdlandScene.getInstance().removeUpdateListener(this);
        }
        else if (BirdWallpaperService.getInstance() != null)
        {
            BirdWallpaperService.getInstance().removeRenderable(this);
        }

        running = false;
    }

    public void setCallback(TimerListener c)
    {
        callback = c;
    }

    @Override
    public void onValueChanged(float newValue)
    {
        if (!running) return;

        if (!repeating)
        {
            // The listener gets each raw delta, not a running total or a fraction.
            if (progressListener != null) progressListener.onProgress(newValue);

            elapsed += newValue;
            if (elapsed > interval)
            {
                // elapsed is not reset here; running is cleared so calls before tickRunnable runs
                // do not fire again.
                running = false;
                if (callback != null) callback.onTimerFired(this);

                // stop the timer in a later iteration
                if (BirdlandScene.getInstance() != null)
                {
                    BirdlandScene.getInstance().addUpdateListener(tickRunnable);
                }
                else if (BirdWallpaperService.getInstance() != null)
                {
                    BirdWallpaperService.getInstance().addRenderable(tickRunnable);
                }
            }
        }
        else
        {
            elapsed += newValue;
            if (elapsed > interval)
            {
                // Unlike the one-shot path, the callback is not null-checked and running stays
                // true.
                callback.onTimerFired(this);

                // Overshoot is dropped: with interval 1.0 and deltas of 0.3, elapsed goes 0.3,
                // 0.6, 0.9, 1.2 and fires, so it fires every 1.2; reaching exactly 1.0 does not
                // fire.
                elapsed = 0;
            }
        }
    }

    public void reset()
    {
        elapsed = 0;
    }

    public void reset(float interval)
    {
        // Changes the interval and clears elapsed but leaves running as it is.
        this.interval = interval;
        reset();
    }
}
