package garteto.model;

import org.json.JSONObject;

public class Award {
    public final JSONObject json;

    public Award(JSONObject json) {
        this.json = json;
    }
}
