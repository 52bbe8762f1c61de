/*
 * Runnable that starts a BitmapLoadTask for the shop, passing the one goal given at construction
 * as its only argument.
 */
package garteto.game;

import garteto.model.Goal;

class ExecuteSaleTask implements Runnable
{
    private final Goal goal;
    final ShopManager2 shop;
    
    ExecuteSaleTask(final ShopManager2 shop, final Goal goal) {
        this.shop = shop;
        this.goal = goal;
    }
    
    @Override
    public void run() {
        new BitmapLoadTask(this.shop).execute(new Goal[] { this.goal });
    }
}
