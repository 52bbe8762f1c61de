/*
 * When a floating effect's action completes, marks the effect for removal, frees it back to its
 * pool and increments FloatingEffect.poolRemaining.
 */
package garteto.ui;

import garteto.scene.Action;
import garteto.scene.Listener;

class ResetListener implements Listener
{
    final FloatingEffect owner;
    
    ResetListener(final FloatingEffect owner) {
        this.owner = owner;
    }
    
    @Override
    public void onActionCompleted(final Action action) {
        this.owner.markToRemove(true);
        FloatingEffect.pool.free(this.owner);
        FloatingEffect.poolRemaining++;
    }
}
