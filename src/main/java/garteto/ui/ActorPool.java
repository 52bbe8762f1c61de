/*
 * libGDX pool that builds a new SparkEffect whenever no freed one is available.
 */
package garteto.ui;

import com.badlogic.gdx.utils.Pool;

class ActorPool extends Pool<SparkEffect>
{
    ActorPool(final int n, final int n2) {
        super(n, n2);
    }
    
    @Override
    protected SparkEffect newObject() {
        return new SparkEffect();
    }
}
