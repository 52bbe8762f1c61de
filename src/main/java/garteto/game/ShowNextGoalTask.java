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
        // The head of the queue is taken only if its status is not 3. A head with status 3 stays
        // in the queue and blocks the goals behind it.
        if (this.shop.pendingItems.size() > 0 && ((Goal)this.shop.pendingItems.get(0)).status != 3) {
            this.shop.popup.setInfo((Goal)this.shop.pendingItems.remove(0));
            this.shop.popup.show();
        }
    }
}
