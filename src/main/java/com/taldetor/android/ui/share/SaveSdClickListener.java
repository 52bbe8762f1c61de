/*
 * On click, shows the activity's save dialog and then logs an export_dialog_saveSD click event
 * through AnalyticsTracker.
 */
package com.taldetor.android.ui.share;

import android.view.View;

import garteto.promo.AnalyticsTracker;

class SaveSdClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	SaveSdClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSaveDialog();
		AnalyticsTracker.getInstance(activity).trackEvent("clicks", "export_dialog_saveSD", "clicked", 1);
	}
}
