/*
 * On success, looks up the named cage in the user data, stores it on the owner's bird handler,
 * parses the JSON reply into it, and enqueues the handler as a scene task. Failures do nothing.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.ResponseListener;
import garteto.game.UserData;
import org.json.JSONObject;

class CageJsonCallback implements ResponseListener
{
    final GameScreen owner;
    private final String cageName;
    
    CageJsonCallback(final GameScreen owner, final String cageName) {
        this.owner = owner;
        this.cageName = cageName;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        this.owner.birdHandler.cage = UserData.getInstance().data.findCage(this.cageName);
        this.owner.birdHandler.cage.parseFull(jsonObject);
        BirdlandScene.getInstance().enqueueTask(this.owner.birdHandler);
    }
    
    @Override
    public void onFailure(final String s, final Exception ex) {
    }
}
