package garteto.api;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendSearcher extends AccountService {

    public FriendSearcher(ResponseListener callback) {
        super(callback);
    }

    public void search(String text) {
        JSONObject body = new JSONObject();
        try {
            body.put("query", text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("search", body);
    }
}
