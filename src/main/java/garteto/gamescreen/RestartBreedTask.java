/*
 * Starts the breed screen's heart and delay timers and its breed tween, plays the music when
 * preferences allow, and registers a 30-second loop timer with a ReadyListener.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.game.AppPreferences;
import garteto.util.Timer;

class RestartBreedTask implements Runnable
{
    final LoadedListener owner;
    
    RestartBreedTask(final LoadedListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.screen.startTimers();
        this.owner.screen.playBreedTween();
        if (AppPreferences.getInstance().musicOn) {
            this.owner.screen.sound.start();
        }
        this.owner.screen.loopTimer = new Timer(30.0f, false, true, new ReadyListener(this));
        BirdlandScene.getInstance().addUpdateListener(this.owner.screen.loopTimer);
    }
}
