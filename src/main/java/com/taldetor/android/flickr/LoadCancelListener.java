package com.taldetor.android.flickr;

import android.content.DialogInterface;

class LoadCancelListener implements DialogInterface.OnCancelListener {
	private final FlickrOAuthActivity activity;

	LoadCancelListener(FlickrOAuthActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.setResult(FlickrOAuthActivity.RESULT_FIRST_USER);
		activity.finish();
	}
}
