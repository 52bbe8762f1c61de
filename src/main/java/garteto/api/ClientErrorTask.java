/*
 * UI-thread task run after an HTTP protocol error; it asks the scene to check the connection.
 */
package garteto.api;

import com.taldetor.android.game.birdland.BirdlandScene;

class ClientErrorTask implements Runnable {
    final RequestWorker worker;

    ClientErrorTask(RequestWorker requestWorker) {
        worker = requestWorker;
    }

    @Override
    public void run() {
        BirdlandScene.getInstance().checkConnection(true);
    }
}
