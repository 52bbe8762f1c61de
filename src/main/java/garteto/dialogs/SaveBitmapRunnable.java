/*
 * Saves PreviewDialog's bitmap as a PNG named "bird_" plus the current millisecond time. A toast
 * appears only when the save returns non-null, and the bitmap is recycled afterwards. The holder's
 * dismissed flag is true only while the save runs. A null or already-recycled bitmap makes run do
 * nothing, so a second run is ignored.
 */
package garteto.dialogs;

import android.graphics.Bitmap;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.io.ImageSaver;

class SaveBitmapRunnable implements Runnable {
    SaveBitmapRunnable(PreviewDialog holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        if(this.holder.bitmap != null && !this.holder.bitmap.isRecycled()) {
            this.holder.dismissed = true;
            if(ImageSaver.saveBitmap(null, "bird_" + System.currentTimeMillis() + ".png", this.holder.bitmap, BirdlandScene.getInstance().mainActivity, Bitmap.CompressFormat.PNG, true) != null) {
                BirdlandScene.getInstance().mainActivity.runOnUiThread(new ShowToastRunnable(this));
            }

            this.holder.bitmap.recycle();
            this.holder.dismissed = false;
        }
    }

    final PreviewDialog holder;
}
