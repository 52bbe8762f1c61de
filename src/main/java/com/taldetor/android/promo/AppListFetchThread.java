/*
 * Asks the promo server for the app list on a background thread and drops each entry whose package
 * is installed or is this app's own package. The remaining entries are cached under
 * "promo_apps_response" and replace the owner's promoApps, and image caching is then started for
 * them. Any exception is printed and ends the run where it happened.
 */
package com.taldetor.android.promo;

import android.content.Context;

import java.net.URLEncoder;

import garteto.promo.NetworkUtils;
import garteto.promo.PromoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import garteto.util.AppConfig;

class AppListFetchThread extends Thread {
	final PromoAppManager owner;
	private final String appType;
	private final String configVersion;
	private final String appId;
	private final Context context;

	AppListFetchThread(PromoAppManager owner, String appType, String configVersion, String appId, Context context) {
		this.owner = owner;
		this.appType = appType;
		this.configVersion = configVersion;
		this.appId = appId;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			String url = AppConfig.promoUrl + "android/promo/index.php?appType=" + URLEncoder.encode(appType) + "&configVersion=" + URLEncoder.encode(configVersion) + "&appId=" + URLEncoder.encode(appId);
			// The three query values are URL-encoded, so appType "game", configVersion "2" and
			// appId "7" give a request ending in "index.php?appType=game&configVersion=2&appId=7".
			JSONArray appsJson = NetworkUtils.fetchJsonArray(AppConfig.promoUrl + "android/promo/index.php?appType=" + URLEncoder.encode(appType) + "&configVersion=" + URLEncoder.encode(configVersion) + "&appId=" + URLEncoder.encode(appId));

			DebugLog.log("Json from request ---- ", appsJson);

			// A null answer leaves both the cache and promoApps as loadPromoApps filled them.
			if (appsJson != null) {
				JSONArray validApps = new JSONArray();
				for (int i = 0; i < appsJson.length(); i++) {
					JSONObject app = appsJson.getJSONObject(i);
					if (!PromoUtils.isPackageInstalled(context, app.optString("package")) && !context.getPackageName().equals(app.optString("package"))) {
						validApps.put(app);
					}
				}

				// The cache is written before the list is replaced, and an empty filtered list is
				// stored as null rather than as an empty array.
				owner.jsonCache.writeJsonArray(context, "promo_apps_response", validApps.length() == 0 ? null : validApps);

				owner.promoApps.clear();
				for (int i = 0; i < validApps.length(); i++) {
					JSONObject app = validApps.getJSONObject(i);
					// The fetched apps replace whatever the cache already supplied.
					owner.promoApps.add(owner.parseApp(app));
				}

				owner.cacheImages();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
