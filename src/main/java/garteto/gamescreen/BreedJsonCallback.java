/*
 * On a successful reply, parses the JSON in full into the cage held by the owning screen's fill
 * handler, then enqueues that handler as a scene task; failures are ignored.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.ResponseListener;
import org.json.JSONObject;

class BreedJsonCallback implements ResponseListener
{
    final GameScreen owner;
    
    BreedJsonCallback(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        this.owner.fillHandler.cage.parseFull(jsonObject);
        BirdlandScene.getInstance().enqueueTask(this.owner.fillHandler);
    }
    
    @Override
    public void onFailure(final String s, final Exception ex) {
    }
}
