/*
 * Fills the search results of owner.owner from a server reply. It hides the progress indicator,
 * wraps each object of the "users" array in a UserInfo and adds it to searchAdapter. Change
 * notifications are turned off while adding and sent once afterwards, so the list redraws once
 * rather than once per user. If the reply is malformed, users added before the error remain and
 * the adapter is still notified.
 */
package garteto.dialogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;

class FriendsParseTask implements Runnable {
    final ReloadCallback owner;
    private final JSONObject response;

    FriendsParseTask(ReloadCallback reloadCallback, JSONObject responsePayload) {
        owner = reloadCallback;
        response = responsePayload;
    }

    public void run() {
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        try {
            JSONObject userObj;
            UserInfo userInfo;
            JSONArray responseArray = response.getJSONArray("users");
            owner.owner.searchAdapter.setNotifyOnChange(false);
            for (int i = 0; i < responseArray.length(); i++) {
                userObj = responseArray.getJSONObject(i);
                userInfo = new UserInfo(owner.owner, userObj);
                owner.owner.searchAdapter.add(userInfo);
            }
            owner.owner.searchAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            owner.owner.searchAdapter.notifyDataSetChanged();
        }
    }
}
