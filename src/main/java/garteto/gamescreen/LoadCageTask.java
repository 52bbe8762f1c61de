/*
 * Sets AppConfig.mode to 2, then starts loading the cage field, which must be assigned before run,
 * with a LoadCallback bound to this task.
 */
package garteto.gamescreen;

import garteto.download.FileDownloader;
import garteto.model.Cage;
import garteto.util.AppConfig;

class LoadCageTask implements Runnable
{
    Cage cage;
    final GameScreen owner;
    
    LoadCageTask(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        AppConfig.mode = 2;
        FileDownloader.startCageLoad(this.cage, new LoadCallback(this), null);
    }
}
