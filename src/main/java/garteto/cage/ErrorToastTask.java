package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;

/**
 * Holds an exception so it can be posted to another thread, where it shows error dialog 3 with the
 * stack trace as text.
 */
class ErrorToastTask implements Runnable {
    final CageScreen scene;
    private final Exception error;
    
    ErrorToastTask(final CageScreen scene, final Exception error) {
        this.scene = scene;
        this.error = error;
    }
    
    @Override
    public void run() {
        BirdlandScene.getInstance().showErrorDialog(3, Dialogs.stackTraceToString(this.error));
    }
}
