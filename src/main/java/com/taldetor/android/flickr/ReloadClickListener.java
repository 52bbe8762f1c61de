package com.taldetor.android.flickr;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	private final FlickrOAuthActivity activity;

	ReloadClickListener(FlickrOAuthActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.auth != null) {
			activity.progressDialog.show();
			new LoadPhotosThread(activity).start();
		}
	}
}
