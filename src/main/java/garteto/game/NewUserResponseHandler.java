/*
 * Wraps the listener for new-user creation. On success it installs the UserData singleton, built
 * from the response and the chosen name, and then passes the response on. On failure it forwards
 * the failure first and then, if UserData is initialized, reports the message.
 */
package garteto.game;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.BirdlandApi;
import garteto.api.ResponseListener;

class NewUserResponseHandler implements ResponseListener
{
    private final String name;
    private final ResponseListener listener;
    
    NewUserResponseHandler(final String name, final ResponseListener listener) {
        this.name = name;
        this.listener = listener;
    }
    
    @Override
    public void onFailure(final String s, final Exception ex) {
        this.listener.onFailure(s, ex);
        if (UserData.initialized) {
            String substring = "";
            if (s != null) {
                // Trimmed to at most 600 characters, so a 1000-character message keeps its first
                // 600; a null message is reported as empty.
                substring = s.substring(0, (s.length() > 600) ? 600 : s.length());
            }
            BirdlandApi.reportException(String.valueOf(substring) + "  ++New User", BirdlandScene.getInstance().activity);
        }
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) throws JSONException {
        // Installed before the listener runs, so the listener can already read the new UserData.
        UserData.instance = new UserData(jsonObject, this.name);
        this.listener.onSuccess(jsonObject);
    }
}
