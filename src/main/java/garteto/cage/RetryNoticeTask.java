/*
 * Opens the shop and then runs the screen's hide task when the shop button is fully opaque;
 * otherwise shows a short toast that the shop is not ready yet.
 */
package garteto.cage;

import android.widget.Toast;
import com.taldetor.android.game.birdland.R;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;

class RetryNoticeTask implements Runnable {
    final ReadyCheckHandler owner;
    
    RetryNoticeTask(final ReadyCheckHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Alpha 1.0 is the readiness signal set by ResetProgressTask; any other value, e.g. 0.5,
        // counts as not ready.
        if (this.owner.scene.shopButton.color.a != 1.0f) {
            Dialogs.showToast(BirdlandScene.getInstance().mainActivity, R.string.shop_not_ready_yet, Toast.LENGTH_SHORT);
        }
        else {
            BirdlandScene.getInstance().mainActivity.showShop();
            // Runs directly within this UI-thread call, after the shop has been opened.
            this.owner.scene.hideTask.run();
        }
    }
}
