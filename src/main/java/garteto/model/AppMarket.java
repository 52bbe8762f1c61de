package garteto.model;

import org.json.JSONArray;

public class AppMarket {
    public final JSONArray json;

    public AppMarket(JSONArray json) {
        this.json = json;
    }
}
