package com.taldetor.android.ui.share;

import android.view.View;

class PicasaClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	PicasaClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToPicsinItem();
	}
}
