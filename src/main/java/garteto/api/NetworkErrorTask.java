/*
 * UI-thread task run after an I/O failure; asks the scene to recheck the connection while the
 * request stays queued.
 */
package garteto.api;

import com.taldetor.android.game.birdland.BirdlandScene;

class NetworkErrorTask implements Runnable {
    final RequestWorker worker;

    NetworkErrorTask(RequestWorker requestWorker) {
        worker = requestWorker;
    }

    @Override
    public void run() {
        BirdlandScene.getInstance().checkConnection(true);
    }
}
