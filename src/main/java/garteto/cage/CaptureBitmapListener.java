/*
 * Fires after the capture delay to read the current framebuffer into a bitmap, cache it on the
 * scene singleton, restore the bottom bar and post the dialog task to the UI thread.
 */
package garteto.cage;

import android.graphics.Bitmap;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;
import garteto.util.Timer;
import garteto.util.TimerListener;
import garteto.core.Gdx;

class CaptureBitmapListener implements TimerListener {
    final ScreenshotCaptureHandler owner;
    
    CaptureBitmapListener(final ScreenshotCaptureHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void onTimerFired(final Timer timer) {
        final Bitmap captureBitmap = Dialogs.readPixelsToBitmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.gl);
        BirdlandScene.getInstance().cachedBitmap = captureBitmap;
        // Undoes the alpha of 0 set before the timer started, so the bar is hidden only while the
        // pixels are read.
        this.owner.scene.bottomBar.color.a = 1.0f;
        // The dialog task clears the handler's finished flag, so a new capture can start only
        // after it runs.
        BirdlandScene.getInstance().mainActivity.runOnUiThread(this.owner.dialogTask);
    }
}
