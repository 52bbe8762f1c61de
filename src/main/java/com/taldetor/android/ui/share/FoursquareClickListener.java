package com.taldetor.android.ui.share;

import android.view.View;

class FoursquareClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	FoursquareClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToFoursquare();
	}
}
