package garteto.api;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationService extends LoginHelper {

    public RegistrationService(ResponseListener callback) {
        super(callback);
    }

    public void register(String email, String password, String loginName) {
        JSONObject body = new JSONObject();
        try {
            body.put("email", email);
            body.put("password", password);
            body.put("username", loginName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("signup", body);
    }
}
