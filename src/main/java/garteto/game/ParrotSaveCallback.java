/*
 * Download callback that hands the result to the scene's task queue, where SetFlagTask activates
 * the parrot only on success, instead of changing it inside the callback.
 */
package garteto.game;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.download.DownloadCallback;
import garteto.model.Parrot;

class ParrotSaveCallback implements DownloadCallback
{
    final ParrotResponseHandler handler;
    private final Parrot parrot;
    
    ParrotSaveCallback(final ParrotResponseHandler handler, final Parrot parrot) {
        this.handler = handler;
        this.parrot = parrot;
    }
    
    @Override
    public void onResult(final boolean b, final Object o) {
        BirdlandScene.getInstance().enqueueTask(new SetFlagTask(this, b, this.parrot));
    }
}
