package com.taldetor.android.ui.share;

import android.view.View;

class WordpressClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	WordpressClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToSms();
	}
}
