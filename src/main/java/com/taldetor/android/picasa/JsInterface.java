package com.taldetor.android.picasa;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.taldetor.android.NoProGuard;

class JsInterface implements NoProGuard {
	private final GoogleImageSearchActivity activity;

	JsInterface(GoogleImageSearchActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void myAction(int i) {
		activity.setResult(GoogleImageSearchActivity.RESULT_OK, new Intent().putExtra("path", ((SearchResult) activity.results.get(i)).getUrl()));
		activity.finish();
	}
}
