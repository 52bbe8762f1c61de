package com.taldetor.android.ui.share;

import android.view.View;

class PostActionClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	PostActionClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.copyShareLink();
	}
}
