package com.taldetor.android.flickr;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	private final FlickrSearchImagesActivity activity;

	ProgressCancelListener(FlickrSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.showLoadedView();
	}
}
