/*
 * Queued game-screen step that adds a parrot to the screen. It then starts the parrot's resource
 * download only when the screen has no color pack for the parrot's id and the parrot is not
 * embedded.
 */
package garteto.game;

import org.json.JSONObject;

import garteto.download.DownloadCallback;
import garteto.download.FileDownloader;
import garteto.model.Parrot;
import garteto.gamescreen.GameScreen;

class ParrotLoadTask implements Runnable
{
    private final DownloadCallback callback;
    private final Parrot parrot;
    private final JSONObject resources;
    final ParrotSyncTask syncTask;
    
    ParrotLoadTask(final ParrotSyncTask syncTask, final Parrot parrot, final JSONObject resources, final DownloadCallback callback) {
        this.syncTask = syncTask;
        this.parrot = parrot;
        this.resources = resources;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        // GameScreen.instance must still be set when the queue runs this task.
        GameScreen.instance.addBird(this.parrot);
        if (!GameScreen.instance.colorPacks.containsKey(this.parrot.parrotId) && !this.parrot.fromEmbed) {
            FileDownloader.downloadBirdAsync(this.resources, this.parrot, this.callback);
        }
    }
}
