package com.taldetor.android.flickr;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthWebViewClient extends WebViewClient {
	private final Activity activity;

	AuthWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.contains("?frob=")) {
			return false;
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("url", url));
		activity.finish();
		return true;
	}
}
