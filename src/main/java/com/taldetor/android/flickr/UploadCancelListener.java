package com.taldetor.android.flickr;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnCancelListener {
	private final FlickrOAuthActivity activity;

	UploadCancelListener(FlickrOAuthActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.setResult(FlickrOAuthActivity.RESULT_CANCELED);
		activity.finish();
	}
}
