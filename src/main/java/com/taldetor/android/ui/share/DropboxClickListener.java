package com.taldetor.android.ui.share;

import android.view.View;

class DropboxClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	DropboxClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToDropbox();
	}
}
