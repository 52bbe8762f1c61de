package com.taldetor.android.ui.share;

import android.view.View;

class TumblrClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	TumblrClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToPicasa();
	}
}
