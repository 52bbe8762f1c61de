package garteto.model;

import org.json.JSONObject;

public class AppUser {
    public final JSONObject json;

    public AppUser(JSONObject json) {
        this.json = json;
    }
}
