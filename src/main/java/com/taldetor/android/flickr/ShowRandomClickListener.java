package com.taldetor.android.flickr;

import android.view.View;

class ShowRandomClickListener implements View.OnClickListener {
	private final FlickrSearchImagesActivity activity;

	ShowRandomClickListener(FlickrSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.currentQuery = "interesting";
		activity.progressDialog.show();
		new Thread(new LoadInterestingThread(activity)).start();
	}
}
