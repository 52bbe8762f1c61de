package garteto.cage;

import com.badlogic.gdx.utils.Pool;

import org.json.JSONObject;

/**
 * Pool that creates empty JSONObjects; ItemPositionSaver swaps it in after an exception, with an
 * initial capacity of 15 and at most 15 free objects kept.
 */
class FallbackItemPool extends Pool {
    final ItemPositionSaver owner;
    
    FallbackItemPool(final ItemPositionSaver owner, final int n, final int n2) {
        super(n, n2);
        this.owner = owner;
    }
    
    @Override
    protected JSONObject newObject() {
        return new JSONObject();
    }
}
