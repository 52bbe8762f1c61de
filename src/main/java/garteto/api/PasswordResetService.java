package garteto.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordResetService extends AccountService {

    public PasswordResetService(ResponseListener callback) {
        super(callback);
    }

    public void reset(String email) {
        JSONObject body = new JSONObject();
        try {
            body.put("email", email);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("resetpassword", body);
    }
}
