package com.taldetor.android.picasa;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.taldetor.android.NoProGuard;

import garteto.picasa.PhotoInfo;

class PhotoJsInterface implements NoProGuard {
	private final PicasaAlbumPhotosActivity activity;

	PhotoJsInterface(PicasaAlbumPhotosActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void myAction(int i) {
		String url = ((PhotoInfo) activity.photos.get(i)).getUrl();
		if (url == null) {
			activity.setResult(3);
		} else {
			activity.setResult(PicasaAlbumPhotosActivity.RESULT_OK, new Intent().putExtra("path", url));
		}
		activity.finish();
	}
}
