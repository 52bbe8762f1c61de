/*
 * Keeps one process-wide list of promo apps and fills it in two steps. loadPromoApps first adds
 * the entries cached under "promo_apps_response"; when a network is available it also starts
 * AppListFetchThread, which later clears the same list and refills it from the server. Both paths
 * build PromoApp objects with parseApp and then start AppImageCacheThread through cacheImages.
 * getRandomApp picks one entry from that list for the dialog.
 */
package com.taldetor.android.promo;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import garteto.promo.FileJsonStore;
import garteto.promo.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import garteto.util.AppConfig;

public class PromoAppManager {
	private static PromoAppManager instance;

	private final String marketUrl = AppConfig.marketUrl;
	private final String promoUrl = AppConfig.promoUrl + "android/promo/index.php";
	private final String responseKey = "promo_apps_response";

	/**
	 * Stays null until the first loadPromoApps call, so getPromoApps may return null before then.
	 */
	ArrayList promoApps = null;
	private Handler handler = null;
	private Context context = null;

	FileJsonStore jsonCache = new FileJsonStore();

	public PromoAppManager() {
		if (handler == null) {
			handler = new Handler();
		}
	}

	public static PromoAppManager getInstance() {
		if (instance == null) {
			instance = new PromoAppManager();
		}
		return instance;
	}

	public ArrayList getPromoApps() {
		return promoApps;
	}

	public void loadPromoApps(Context context, String appType, String configVersion, String appId) {
		this.context = context;
		promoApps = new ArrayList();

		JSONArray appsJson = jsonCache.readJsonArray(context, "promo_apps_response", (JSONArray) null);
		DebugLog.log("Json from chache---- ", appsJson);

		try {
			if (NetworkUtils.isNetworkAvailable(context)) {
				// The fetch thread is started before the cached entries are added, and it replaces
				// the list once its request finishes.
				new AppListFetchThread(this, appType, configVersion, appId, context).start();
			}

			if (appsJson != null) {

				for (int i = 0; i < appsJson.length(); i++) {
					JSONObject app = appsJson.getJSONObject(i);
					promoApps.add(parseApp(app));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		} finally {
			// finally also runs after the JSONException return, so image caching starts for
			// whatever entries were added before the failure.
			cacheImages();
		}
	}

	final PromoApp parseApp(JSONObject appJson) {
		PromoApp promoApp = new PromoApp();
		promoApp.setAppName(appJson.optString("app_name"));
		promoApp.setAppUid(appJson.optString("app_uid"));
		promoApp.setPackageName(appJson.optString("package"));
		promoApp.setMessage(appJson.optString("message"));
		if (appJson.has("v"))
			promoApp.setVersion(appJson.optString("v"));
		// With marketUrl "m", package "p" and "v" of "3", the URLs are "m/p/icon.png" and
		// "m/p/screenshot_promo3.jpg". Without "v" the version stays "", which gives
		// "m/p/screenshot_promo.jpg".
		promoApp.setIconUrl(marketUrl + "/" + promoApp.getPackageName() + "/icon.png");
		promoApp.setScreenshotUrl(marketUrl + "/" + promoApp.getPackageName() + "/screenshot_promo" + promoApp.getVersion() + ".jpg");

		return promoApp;
	}

	final void cacheImages() {
		new AppImageCacheThread(this).start();
	}

	public PromoApp getRandomApp() {
		PromoApp app = null;

		if (promoApps != null && promoApps.size() != 0) {
			// randomIndex(0, size) yields 0 to size-1 because Math.random() is below 1; for size
			// 3, a draw of 0.7 gives (int) 2.1 = 2.
			int random = randomIndex(0, promoApps.size());
			app = (PromoApp) promoApps.get(random);
		}

		return app;
	}

	private static int randomIndex(int start, int end) {
		int rand = (int) (Math.random() * end) + start;

		if (rand < 0 || rand > end) {
			rand = start;
		}

		return rand;
	}
}
