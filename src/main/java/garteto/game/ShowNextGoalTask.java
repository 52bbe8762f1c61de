package garteto.game;

import garteto.model.Goal;

/**
 * Shows the next queued goal in the popup.
 */
class ShowNextGoalTask implements Runnable
{
    final ShopManager2 shop;
    
    ShowNextGoalTask(final ShopManager2 shop) {
        this.shop = shop;
    }
    
    @Override
    public void run() {
        // A goal already claimed (status 3) before its popup showed is dropped; the next one shows.
        while (this.shop.pendingItems.size() > 0 && ((Goal)this.shop.pendingItems.get(0)).status == 3) {
            this.shop.pendingItems.remove(0);
        }
        if (this.shop.pendingItems.size() > 0) {
            this.shop.popup.setInfo((Goal)this.shop.pendingItems.remove(0));
            this.shop.popup.show();
        }
    }
}
