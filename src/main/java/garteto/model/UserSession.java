package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {
    private JSONObject data = new JSONObject();
    private volatile boolean loggedIn;

    public synchronized void loadFrom(JSONObject user) throws JSONException {
        if (user == null) return;
        data = new JSONObject(user.toString());
    }

    public synchronized JSONObject toJson() throws JSONException {
        return new JSONObject(data.toString());
    }

    public JSONObject getUserJson() throws JSONException {
        return toJson();
    }

    private synchronized String text(String key) {
        return data.isNull(key) ? null : data.optString(key, null);
    }

    private synchronized void set(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized Integer getUserId() {
        return data.isNull("id") ? null : Integer.valueOf(data.optInt("id", -1));
    }

    public Integer getId() {
        return getUserId();
    }

    public void setStatus(Integer id) {
        set("id", id);
    }

    public boolean isValid() {
        return getUserId() != null;
    }

    public String getEmail() {
        return text("email");
    }

    public String getName() {
        return text("name");
    }

    public String getDisplayName() {
        return getName();
    }

    public String getUsername() {
        return text("username");
    }

    public String getLoginName() {
        return getUsername();
    }

    public String getType() {
        return getUsername();
    }

    public boolean isRegistered() {
        String email = getEmail();
        return email != null && email.length() > 0;
    }

    public boolean isGuest() {
        return !isRegistered();
    }

    public String getFacebookId() {
        return text("fb_id");
    }

    public boolean isFacebookConnected() {
        return getFacebookId() != null;
    }

    public boolean isFacebookLinked() {
        return isFacebookConnected();
    }

    public String getFacebookToken() {
        return text("fb_token");
    }

    public String getFbToken() {
        return getFacebookToken();
    }

    public void setFbToken(String token) {
        set("fb_token", token == null ? JSONObject.NULL : token);
    }

    public void setDeviceId(String deviceId) {
        set("device_id", deviceId);
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    // Signed in: a live session of a registered or Facebook-linked account; a device-only guest is not.
    public boolean isLoggedIn() {
        return loggedIn && (isRegistered() || isFacebookConnected());
    }

    public boolean isSignedIn() {
        return isLoggedIn();
    }

    public boolean isEnabled() {
        return loggedIn;
    }
}
