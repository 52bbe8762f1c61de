package garteto.api;

import org.json.JSONObject;

public class ProfileUpdater extends AccountService {

    public ProfileUpdater(ResponseListener callback) {
        super(callback);
    }

    public void refresh() {
        send("info", new JSONObject());
    }

    public void update(String fbId, String fbName, String fbEmail, String fbProfileUrl, String fbToken) {
        sendFacebook(fbId, fbName, fbEmail, fbProfileUrl, fbToken);
    }

    public void removeFacebook() {
        send("removefbconnection", new JSONObject());
    }
}
