package com.taldetor.android.ui.share;

import android.view.View;

class ExportActionClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	ExportActionClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setAsContactPhoto();
	}
}
