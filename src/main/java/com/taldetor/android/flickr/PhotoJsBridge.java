package com.taldetor.android.flickr;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.taldetor.android.NoProGuard;

class PhotoJsBridge implements NoProGuard {
	private final FlickrOAuthActivity activity;

	PhotoJsBridge(FlickrOAuthActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void myAction(int i) {
		activity.setResult(FlickrOAuthActivity.RESULT_OK, new Intent().putExtra("path", ((PhotoItem) activity.photos.get(i)).getLargeUrl()));
		activity.finish();
	}
}
