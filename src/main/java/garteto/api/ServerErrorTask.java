/*
 * UI-thread task for a response status of 500 or higher. It shows the server error dialog with the
 * status code the worker read.
 */
package garteto.api;

import com.taldetor.android.game.birdland.BirdlandScene;

class ServerErrorTask implements Runnable {
    final RequestWorker worker;
    private final int statusCode;

    ServerErrorTask(RequestWorker requestWorker, int code) {
        worker = requestWorker;
        statusCode = code;
    }

    @Override
    public void run() {
        BirdlandScene.getInstance().showServerErrorDialog(statusCode);
    }
}
