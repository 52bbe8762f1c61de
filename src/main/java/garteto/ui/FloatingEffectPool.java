/*
 * libGDX pool of FloatingEffect actors, constructing a new one when none is free for reuse.
 */
package garteto.ui;

import com.badlogic.gdx.utils.Pool;

class FloatingEffectPool extends Pool<FloatingEffect>
{
    FloatingEffectPool(final int n, final int n2) {
        super(n, n2);
    }
    
    @Override
    protected FloatingEffect newObject() {
        return new FloatingEffect();
    }
}
