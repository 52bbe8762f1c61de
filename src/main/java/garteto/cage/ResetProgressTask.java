package garteto.cage;

import garteto.game.ShopManager;
import garteto.game.UpdateListener;

/**
 * Marks the shop as ready by setting the shop button's alpha to 1, which RetryNoticeTask checks,
 * then detaches the shop manager's listener and clears the screen's themeListener.
 */
class ResetProgressTask implements Runnable {
    final ReloadTrigger owner;
    
    ResetProgressTask(final ReloadTrigger owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.scene.shopButton.color.a = 1.0f;
		ShopManager.getInstance().setListener((UpdateListener) null);
        this.owner.scene.themeListener = null;
    }
}
