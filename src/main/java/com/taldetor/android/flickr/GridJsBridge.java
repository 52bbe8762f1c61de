package com.taldetor.android.flickr;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.taldetor.android.NoProGuard;

class GridJsBridge implements NoProGuard {
	private final FlickrSearchImagesActivity activity;

	GridJsBridge(FlickrSearchImagesActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void myAction(int i) {
		activity.setResult(FlickrSearchImagesActivity.RESULT_OK, new Intent().putExtra("path", activity.photos.get(i).getLargeUrl()));
		activity.finish();
	}
}
