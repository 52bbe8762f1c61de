/*
 * Deferred stopper for a Timer: after a one-shot fire it is added as an update listener, and its
 * first update stops the timer and unregisters itself, so it acts once per registration.
 */
package garteto.util;

import com.taldetor.android.birdland.wallpaper.BirdWallpaperService;
import com.taldetor.android.game.birdland.BirdlandScene;

class TimerRunnable implements Runnable, FloatListener
{
    final Timer timer;

    TimerRunnable(Timer t)
    {
        this.timer = t;
    }

    @Override
    public void run()
    {
        timer.stop();
    }

    @Override
    public void onValueChanged(float newValue)
    {
        run();
        // Removed from the same host it was added to, with the scene checked first.
        if (BirdlandScene.getInstance() != null) BirdlandScene.getInstance().removeUpdateListener(this);
        else if (BirdWallpaperService.getInstance() != null) BirdWallpaperService.getInstance().removeRenderable(this);
    }
}
