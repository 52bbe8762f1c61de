package garteto.facebookutils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldetor.android.R;
import com.taldetor.android.ads.AdManager;
import com.taldetor.android.ads.AdViewHelper;
import com.taldetor.android.ads.TaldetorAdView;

import garteto.ads.AdConfig;
import garteto.promo.FileJsonStore;
import garteto.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewConfigurator {

	public static void configure(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	public static void configure(Activity activity, ViewGroup adLayout) {
		if (adLayout == null) {
			return;
		}
		if (AdConfig.isAdsEnabled()) {
			adLayout.setVisibility(View.VISIBLE);
			TaldetorAdView adView = new TaldetorAdView(activity);
			adLayout.addView(adView);
			AdManager.init(activity);
			AdViewHelper.loadAd(adView);
		} else {
			adLayout.setVisibility(View.GONE);
		}
	}

	public static void configure(View rootView, Activity activity, String userName, String userId, String viewportMeta) {
		ViewGroup header = (ViewGroup) rootView.findViewById(R.id.facebookNavigation);
		header.removeAllViews();
		WebView pictureView = new WebView(activity);
		String picture = AppConfig.facebookGraphUrl + userId + "/picture?type=square";
		pictureView.loadData("<html><head>" + viewportMeta + "</head><body style=\"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><img src='"
				+ TextUtils.htmlEncode(picture) + "' style=\"width:25px;height:25px;\" /></body></html>", "text/html", "utf-8");
		header.addView(pictureView);
		TextView nameView = new TextView(activity);
		nameView.setText(userName);
		header.addView(nameView);
	}

	public static void storeAccounts(Context context, JSONArray accounts, String accessToken) {
		JSONArray kept = new JSONArray();
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject account = accounts.optJSONObject(i);
			if (account != null && !account.optString("accessToken").equals(accessToken)) {
				kept.put(account);
			}
		}
		new FileJsonStore().writeJsonArray(context, "fbAccounts", kept);
	}
}
