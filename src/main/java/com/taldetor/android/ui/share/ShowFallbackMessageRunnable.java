package com.taldetor.android.ui.share;

class ShowFallbackMessageRunnable extends ShareMessageRunnable {

	ShowFallbackMessageRunnable(SaveExportActivity activity, String errorMessage) {
		super(activity, errorMessage != null ? errorMessage : activity.getString(R.string.share_failed, activity.getString(R.string.share_foursquare)));
	}
}
