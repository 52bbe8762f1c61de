package garteto.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.net.URLEncoder;

import org.json.JSONObject;

import garteto.util.AppConfig;

class ReferrerFetchThread extends Thread {
	final Context context;

	ReferrerFetchThread(Context context) {
		this.context = context;
	}

	static String fetchReferrer(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String referrer = prefs.getString("referrer", null);
		if (referrer != null || !NetworkUtils.isNetworkAvailable(context)) {
			return referrer;
		}
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		JSONObject json = NetworkUtils.fetchJson(AppConfig.referrerUrl + "app/referrer.php?action=3&package=" + URLEncoder.encode(context.getPackageName()) + "&device=" + URLEncoder.encode(String.valueOf(deviceId)));
		referrer = json == null ? null : json.optString("referrer", null);
		if (referrer != null) {
			prefs.edit().putString("referrer", referrer).commit();
		}
		return referrer;
	}

	@Override
	public void run() {
		fetchReferrer(context);
	}
}
