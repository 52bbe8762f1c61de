/*
 * Pool that ItemPositionSaver starts with; obtain creates a new empty JSONObject when no free one
 * is left, and freed objects keep their keys.
 */
package garteto.cage;

import com.badlogic.gdx.utils.Pool;

import org.json.JSONObject;

class ItemPoolCache extends Pool {
    final ItemPositionSaver owner;
    
    ItemPoolCache(final ItemPositionSaver owner, final int n, final int n2) {
        super(n, n2);
        this.owner = owner;
    }
    
    @Override
    protected JSONObject newObject() {
        return new JSONObject();
    }
}
