package com.taldetor.android.ui.share;

import garteto.promo.AnalyticsTracker;
import garteto.promo.PromoUtils;

class ShareRequestThread extends Thread {
	final SaveExportActivity activity;

	ShareRequestThread(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AnalyticsTracker.getInstance(activity).trackEvent("clicks", "export_dialog_wallpaper", "clicked", 1);
		PromoUtils.showToastResId(activity, R.string.wallpaper_set);
	}
}
