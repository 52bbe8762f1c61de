package com.taldetor.android.ui.share;

class ShowHandlerRunnable extends ShareMessageRunnable {

	ShowHandlerRunnable(SaveExportActivity activity) {
		super(activity, activity.getString(R.string.no_connection));
	}
}
