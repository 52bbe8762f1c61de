/*
 * libGDX pool that builds GoalProgressTask objects bound to one shop, with the given starting
 * capacity and at most max free objects.
 */
package garteto.game;

import com.badlogic.gdx.utils.Pool;

class ItemPool extends Pool<GoalProgressTask>
{
    final ShopManager2 shop;
    
    ItemPool(final ShopManager2 shop, final int initialCapacity, final int max) {
        super(initialCapacity, max);
        this.shop = shop;
    }
    
    @Override
    protected GoalProgressTask newObject() {
        return new GoalProgressTask(this.shop);
    }
}
