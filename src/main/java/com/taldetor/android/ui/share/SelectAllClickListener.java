package com.taldetor.android.ui.share;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	SelectAllClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.fileNameText.selectAll();
	}
}
