package com.taldetor.android.flickr;

import android.view.View;

class ProgressBarClickListener implements View.OnClickListener {
	private final FlickrSearchImagesActivity activity;

	ProgressBarClickListener(FlickrSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.progressDialog.dismiss();
	}
}
