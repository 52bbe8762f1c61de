package com.taldetor.android.twitter;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class Twitter_WebAuth extends WebViewClient {
	private final Activity activity;

	Twitter_WebAuth(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("denied=")) {
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			return true;
		}
		if (!url.contains("oauth_verifier=")) {
			return false;
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("url", url));
		activity.finish();
		return true;
	}
}
