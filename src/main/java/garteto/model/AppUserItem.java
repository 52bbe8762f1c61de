package garteto.model;

import org.json.JSONObject;

public class AppUserItem {
    public final JSONObject json;

    public AppUserItem(JSONObject json) {
        this.json = json;
    }
}
