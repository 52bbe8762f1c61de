package com.taldetor.android.picasa;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.taldetor.android.NoProGuard;

import garteto.picasa.PhotoInfo;

class AvatarPickTask implements NoProGuard {
	private final PicasaSearchImagesActivity activity;

	AvatarPickTask(PicasaSearchImagesActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void myAction(int i) {
		activity.setResult(PicasaSearchImagesActivity.RESULT_OK, new Intent().putExtra("path", ((PhotoInfo) activity.photos.get(i)).getImageUrl()));
		activity.finish();
	}
}
