/*
 * Ends a coin effect when its flight completes. It marks the effect for removal, runs the optional
 * callback while the effect is still held, and then returns it to the shared pool.
 */
package garteto.ui;

import garteto.scene.Action;
import garteto.scene.Listener;

class EffectFinishListener implements Listener
{
    final CoinEffect owner;
    
    EffectFinishListener(final CoinEffect owner) {
        this.owner = owner;
    }
    
    @Override
    public void onActionCompleted(final Action action) {
        this.owner.markToRemove(true);
        if (this.owner.callback != null) {
            this.owner.callback.onEffectEnd(this.owner);
        }
        CoinEffect.pool.free(this.owner);
    }
}
