package garteto.ads;

import org.json.JSONArray;

public class AdConfig {

	static JSONArray appUserItems = new JSONArray();

	public static boolean isAdsEnabled() {
		return true;
	}

	public static void update(JSONArray items) {
		appUserItems = items;
	}
}
