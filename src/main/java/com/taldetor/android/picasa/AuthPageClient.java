package com.taldetor.android.picasa;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthPageClient extends WebViewClient {
	private final Activity activity;

	AuthPageClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith("picasa-android:")) {
			return false;
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("url", url));
		activity.finish();
		return true;
	}
}
