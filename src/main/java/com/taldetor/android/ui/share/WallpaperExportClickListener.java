package com.taldetor.android.ui.share;

import android.view.View;

class WallpaperExportClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	WallpaperExportClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.decodeImage();
	}
}
