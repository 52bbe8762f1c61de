/*
 * UI-thread task that opens the scene's error dialog with code 1 after the worker clears its
 * queue.
 */
package garteto.api;

import com.taldetor.android.game.birdland.BirdlandScene;

class ApiResetTask implements Runnable {
    final RequestWorker worker;

    ApiResetTask(RequestWorker requestWorker) {
        worker = requestWorker;
    }

    @Override
    public void run() {
        BirdlandScene.getInstance().showErrorDialog(1, null);
    }
}
