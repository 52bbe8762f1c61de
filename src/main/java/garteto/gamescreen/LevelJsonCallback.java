package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.ResponseListener;
import garteto.model.Cage;
import garteto.model.Friend;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a friend's cages from the JSON reply, picks one for the owning screen's fill handler, and
 * enqueues that handler as a scene task; failures are ignored.
 */
class LevelJsonCallback implements ResponseListener
{
    final GameScreen owner;
    private final Friend levelList;
    private final String cageName;
    
    LevelJsonCallback(final GameScreen owner, final Friend levelList, final String cageName) {
        this.owner = owner;
        this.levelList = levelList;
        this.cageName = cageName;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) throws JSONException {
        this.levelList.loadCages(jsonObject);
        // Without a cage name, the first loaded cage is chosen and looked up again by its
        // userCageId; otherwise the cage is found by the given name.
        if (this.cageName == null) {
            this.owner.fillHandler.cage = this.levelList.findCage(((Cage) this.levelList.cages.get(0)).userCageId);
        }
        else {
            this.owner.fillHandler.cage = this.levelList.findCage(this.cageName);
        }
        BirdlandScene.getInstance().enqueueTask(this.owner.fillHandler);
    }
    
    @Override
    public void onFailure(final String s, final Exception ex) {
    }
}
