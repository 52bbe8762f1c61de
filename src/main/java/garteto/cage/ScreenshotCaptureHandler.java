/*
 * Starts a screenshot on click: it hides the bottom bar, waits 0.1 seconds through a timer, and
 * lets CaptureBitmapListener read the pixels and post ShowErrorDialogTask. The finished flag,
 * guarded by the scene lock, blocks overlapping captures until that task or this method clears it.
 */
package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Timer;
import garteto.game.SoundUtil;
import garteto.gamescreen.GameScreen;
import garteto.widget.ButtonClickListener;
import garteto.widget.SkipButton;

class ScreenshotCaptureHandler implements ButtonClickListener {
    final CageScreen scene;
	boolean finished;
	Runnable dialogTask;
    
    ScreenshotCaptureHandler(final CageScreen scene) {
        this.scene = scene;
		this.finished = false;
		this.dialogTask = new ShowErrorDialogTask(this);
    }
    
    @Override
    public void onClick(final SkipButton skipButton) {
        synchronized (this.scene) {
            if (this.finished) {
				return;
            }
            this.finished = true;
		}
        // If the level is 0, no capture is scheduled, so finished is cleared again here;
        // otherwise the dialog task resets it.
        if (this.scene.photoButton.color.a != 0.0f) {
            SoundUtil.resumeIfEnabled(GameScreen.instance.chkSound);
            this.scene.bottomBar.color.a = 0.0f;
            BirdlandScene.getInstance().addUpdateListener(new Timer(0.1f, new CaptureBitmapListener(this)));
        } else {
            // The lock is taken again so this write is ordered with the check at the top of the
            // method.
            synchronized (this.scene) {
                this.finished = false;
            }
        }
    }
}
