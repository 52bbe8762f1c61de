package garteto.api;

import garteto.session.AppSessionManager;
import garteto.session.SessionState;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper extends AccountService {

    public LoginHelper(ResponseListener callback) {
        super(callback);
    }

    public void login(String loginName, String password) {
        JSONObject body = new JSONObject();
        try {
            body.put("login_name", loginName);
            body.put("password", password);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("signin", body);
    }

    @Override
    void onUserLoaded(AppSessionManager manager) {
        manager.getUserSession().setLoggedIn(true);
        manager.setState(SessionState.AUTHENTICATED);
    }
}
