package com.taldetor.android.ui.share;

import android.view.View;

class FormatSpinnerClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	FormatSpinnerClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.imageFormatSpinner.performClick();
	}
}
