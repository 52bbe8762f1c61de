package garteto.cage;

import garteto.game.ShopManager2;

/**
 * Task posted by DeferredTaskHandler on each click; it shows the loading state of the ShopManager2
 * singleton.
 */
class UpdateTaskRunnable implements Runnable {
    final DeferredTaskHandler owner;
    
    UpdateTaskRunnable(final DeferredTaskHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        ShopManager2.getInstance().showLoading();
    }
}
