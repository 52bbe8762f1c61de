/*
 * libGDX pool that creates a fresh CoinEffect whenever no freed one is available.
 */
package garteto.ui;

import com.badlogic.gdx.utils.Pool;

class EffectPool extends Pool<CoinEffect>
{
    EffectPool(final int n, final int n2) {
        super(n, n2);
    }
    
    @Override
    protected CoinEffect newObject() {
        return new CoinEffect();
    }
}
