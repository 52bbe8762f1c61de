/*
 * Adds a new parrot to the current world's list and brings it into view. With a game screen open,
 * AppConfig.useTaskQueue decides whether the parrot is queued there as a ParrotLoadTask or added
 * at once. Either way its download starts only when no color pack exists for its id and it is not
 * embedded.
 */
package garteto.game;

import org.json.JSONObject;

import garteto.download.DownloadCallback;
import garteto.download.FileDownloader;
import garteto.model.Parrot;
import garteto.util.AppConfig;
import garteto.gamescreen.GameScreen;

class ParrotSyncTask implements Runnable
{
    private final DownloadCallback callback;
    final ParrotResponseHandler handler;
    private final Parrot parrot;
    private final JSONObject resources;
    
    ParrotSyncTask(final ParrotResponseHandler handler, final Parrot parrot, final JSONObject resources, final DownloadCallback callback) {
        this.handler = handler;
        this.parrot = parrot;
        this.resources = resources;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        this.handler.userData.getCurrentWorld().parrots.add(this.parrot);
        if (GameScreen.instance != null) {
            if (AppConfig.useTaskQueue) {
                GameScreen.instance.queueTask(new ParrotLoadTask(this, this.parrot, this.resources, this.callback));
            }
            else {
                GameScreen.instance.addBird(this.parrot);
                if (!GameScreen.instance.colorPacks.containsKey(this.parrot.parrotId) && !this.parrot.fromEmbed) {
                    FileDownloader.downloadBirdAsync(this.resources, this.parrot, this.callback);
                }
            }
        }
        else {
            // Without a game screen, the download starts with no color-pack or embed check.
            FileDownloader.downloadBirdAsync(this.resources, this.parrot, this.callback);
        }
    }
}
