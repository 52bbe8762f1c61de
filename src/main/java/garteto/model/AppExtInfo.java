package garteto.model;

import org.json.JSONObject;

public class AppExtInfo {
    private final JSONObject json;

    public AppExtInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject getSettings() {
        return json.optJSONObject("settings");
    }

    public JSONObject getConfig() {
        return getSettings();
    }

    public JSONObject getConfigJson() {
        return getSettings();
    }

    public int getVersionCode() {
        return json.optInt("version_code", 0);
    }

    public boolean isForceUpdate() {
        return json.optBoolean("force_update", false);
    }

    public String getUpdateMessage() {
        return json.isNull("update_message") ? null : json.optString("update_message");
    }

    public String getAppId() {
        return json.optString("app_id", null);
    }
}
