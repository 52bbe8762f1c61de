/*
 * When a spark's action completes, marks the spark for removal, returns it to the pool and
 * increments SparkEffect.poolRemaining.
 */
package garteto.ui;

import garteto.scene.Action;
import garteto.scene.Listener;

class PoolReleaseListener implements Listener
{
    final SparkEffect owner;
    
    PoolReleaseListener(final SparkEffect owner) {
        this.owner = owner;
    }
    
    @Override
    public void onActionCompleted(final Action action) {
        this.owner.markToRemove(true);
        SparkEffect.pool.free(this.owner);
        SparkEffect.poolRemaining++;
    }
}
