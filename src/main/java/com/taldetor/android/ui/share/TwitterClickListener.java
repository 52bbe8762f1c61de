package com.taldetor.android.ui.share;

import android.view.View;

class TwitterClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	TwitterClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToTwitter();
	}
}
