package com.taldetor.android.ui.share;

import android.view.View;

class FlickrExportClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	FlickrExportClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToFlickr();
	}
}
