package com.taldetor.android.ui.share;

import garteto.promo.PromoUtils;

class ShowErrorAndHideRunnable implements Runnable {
	final SaveExportActivity activity;

	ShowErrorAndHideRunnable(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PromoUtils.setWallpaperBitmap(activity, activity.bitmap);
		activity.startSaveThread();
	}
}
