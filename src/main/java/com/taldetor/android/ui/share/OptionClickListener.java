package com.taldetor.android.ui.share;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	OptionClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToBlogger();
	}
}
