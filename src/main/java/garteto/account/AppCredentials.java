package garteto.account;

import org.json.JSONObject;

public class AppCredentials {
    private final String appUid;
    private String name;

    public AppCredentials(String appUid) {
        this.appUid = appUid;
    }

    public String getAppUid() {
        return appUid;
    }

    public String getName() {
        return name;
    }

    public void loadFrom(JSONObject app) {
        name = app.optString("name", name);
    }
}
