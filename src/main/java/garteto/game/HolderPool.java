/*
 * libGDX pool that builds GoalEventTask objects bound to one shop, keeping at most max free
 * objects.
 */
package garteto.game;

import com.badlogic.gdx.utils.Pool;

class HolderPool extends Pool<GoalEventTask>
{
    final ShopManager2 shop;
    
    HolderPool(final ShopManager2 shop, final int initialCapacity, final int max) {
        super(initialCapacity, max);
        this.shop = shop;
    }
    
    @Override
    protected GoalEventTask newObject() {
        return new GoalEventTask(this.shop);
    }
}
