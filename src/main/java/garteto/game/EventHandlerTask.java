/*
 * Applies a server event to the local player: an experience value higher than the player's
 * replaces it. When the cage screen is open, it also shows a reward and refreshes the coin and
 * feather labels. If the event lists accepted users, the first name and an optional second one go
 * to an InviteMessageTask on the UI thread. eventJson and player must be set before run.
 */
package garteto.game;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.model.UserProfile;
import garteto.cage.CageScreen;

public class EventHandlerTask implements Runnable
{
    public JSONObject eventJson;
    public UserProfile player;
    
    @Override
    public void run() {
        try {
            DebugLog.log("EventHandlerRunnable run");
            // A missing experience key throws JSONException, which is only logged and also skips
            // the invite handling below.
            final int experience = this.eventJson.getInt("experience");
            if (CageScreen.instance != null) {
                // Experience only rises here; an equal or lower server value leaves it untouched.
                if (experience > this.player.experience) {
                    this.player.experience = experience;
                    RewardNotifier.getInstance().showReward(0, false);
                }
                CageScreen.instance.setCoinLabel(this.player.money);
                CageScreen.instance.setFeatherLabel(this.player.feathers);
            }
            else if (experience > this.player.experience) {
                // An answer that comes while the cage is loading (breeding's does) still raises the
                // experience; the cage screen shows it when it opens.
                this.player.experience = experience;
            }
            final JSONArray acceptedUsers = this.eventJson.optJSONArray("accepted_users");
            if (acceptedUsers != null) {
                // An empty accepted_users array makes getString(0) throw, so the catch below logs
                // it and no invite runs.
                final String firstUser = acceptedUsers.getString(0);
                String secondUser;
                // With a single name, the second one is passed as null.
                if (acceptedUsers.length() > 1) {
                    secondUser = acceptedUsers.getString(1);
                }
                else {
                    secondUser = null;
                }
                BirdlandScene.getInstance().runOnUiThread(new InviteMessageTask(this, acceptedUsers, secondUser, firstUser));
            }
        }
        catch (JSONException ex) {
            DebugLog.logError("error parsing events", ex);
        }
    }
}
