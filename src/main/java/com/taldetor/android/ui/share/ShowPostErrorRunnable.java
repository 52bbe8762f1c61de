package com.taldetor.android.ui.share;

class ShowPostErrorRunnable extends ShareMessageRunnable {

	ShowPostErrorRunnable(SaveExportActivity activity) {
		super(activity, activity.getString(R.string.promo_send_error));
	}
}
