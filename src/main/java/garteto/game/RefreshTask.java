/*
 * Runnable that asks the shop to refresh its items, passing a null cage.
 */
package garteto.game;

import garteto.model.Cage;

class RefreshTask implements Runnable
{
    final ShopManager2 shop;
    
    RefreshTask(final ShopManager2 shop) {
        this.shop = shop;
    }
    
    @Override
    public void run() {
        this.shop.refreshItems((Cage)null);
    }
}
