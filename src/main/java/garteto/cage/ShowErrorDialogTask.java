package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;

/**
 * UI-thread task posted after a capture: shows dialog 1, then clears the handler's finished flag
 * under the scene lock so the next click can start a new capture.
 */
class ShowErrorDialogTask implements Runnable {
    final ScreenshotCaptureHandler owner;
    
    ShowErrorDialogTask(final ScreenshotCaptureHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        BirdlandScene.getInstance().mainActivity.showDialog(1);
        synchronized (this.owner.scene) {
            this.owner.finished = false;
        }
    }
}
