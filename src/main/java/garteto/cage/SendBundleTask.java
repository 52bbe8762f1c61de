/*
 * Holds a bundle so it can be posted to the UI thread, where it shows dialog 5 with that bundle as
 * its data.
 */
package garteto.cage;

import android.os.Bundle;

import com.taldetor.android.game.birdland.BirdlandScene;

class SendBundleTask implements Runnable {
    final CageScreen scene;
    private final Bundle bundle;
    
    SendBundleTask(final CageScreen scene, final Bundle bundle) {
        this.scene = scene;
        this.bundle = bundle;
    }
    
    @Override
    public void run() {
        BirdlandScene.getInstance().mainActivity.showDialogWithData(5, this.bundle);
    }
}
