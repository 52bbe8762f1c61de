/*
 * Timer callback that collects cage items moved since the last tick and sends their positions to
 * the server in one batch. Each collected item's moved flag is cleared, its data goes into a
 * pooled JSONObject, and those objects go back to the pool after the request is made. Nothing is
 * sent when AppConfig.mode is 2, when no cage is set, or when the cage is not among the user's own
 * cages.
 */
package garteto.cage;

import com.badlogic.gdx.utils.Pool;

import garteto.util.AppConfig;
import garteto.util.Timer;
import garteto.util.TimerListener;
import garteto.game.UserData;
import garteto.api.BirdlandApi;
import garteto.ui.ItemActor;
import garteto.ui.PassiveActor;
import garteto.ui.ToggleButton2;

import org.json.JSONArray;
import org.json.JSONObject;

class ItemPositionSaver implements TimerListener {
    final CageScreen scene;
    private Pool jsonPool;
    
    ItemPositionSaver(final CageScreen scene) {
        this.scene = scene;
        // The pool keeps at most 15 free objects; if more items move in one tick, the extra
        // JSONObjects are created and then not kept.
        this.jsonPool = new ItemPoolCache(this, 15, 15);
    }
    
    @Override
    public void onTimerFired(final Timer timer) {
        try {
            // Sends the positions of moved items of the user's own cage to the server
            if (this.scene.cage != null && AppConfig.mode != 2 && UserData.getInstance().data.cages.contains(this.scene.cage)) {
                final JSONArray array = new JSONArray();
                for (int i = 0; i < this.scene.cageActors.size(); ++i) {
                    final ItemActor itemActor = this.scene.cageActors.get(i);
                    // Toggle buttons and passive actors are left out even when moved, and their
                    // moved flag stays set.
                    if (itemActor.moved && !(itemActor instanceof ToggleButton2) && !(itemActor instanceof PassiveActor)) {
                        itemActor.moved = false;
                        // A reused object still holds its old keys, but all three keys are written
                        // again here, so the old values are replaced.
                        final JSONObject jsonObject = (JSONObject)this.jsonPool.obtain();
                        // The position is one string of comma-separated key:value pairs, where dir
                        // is 1 for a flipped item and 0 otherwise.
                        jsonObject.put("position", "dir:" + (itemActor.isFlipped() ? 1 : 0) + ",x:" + itemActor.x + ",y:" + itemActor.y + ",onOff:" + itemActor.config.onOff);
                        jsonObject.put("user_item_id", itemActor.config.userItemId);
                        jsonObject.put("user_cage_id", itemActor.config.userCageId);
                        array.put(jsonObject);
                    }
                }
                if (array.length() != 0) {
                    // The array is turned into a string before the call, so freeing its objects
                    // afterwards cannot change what was sent.
                    BirdlandApi.setItemsPosition(array.toString(), null);
                }
                for (int length = array.length(), j = 0; j < length; ++j) {
                    this.jsonPool.free(array.getJSONObject(j));
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // After any exception the pool is replaced with a fresh one, and the old pool's free
            // objects are dropped.
            this.jsonPool = new FallbackItemPool(this, 15, 15);
        }
    }
}
