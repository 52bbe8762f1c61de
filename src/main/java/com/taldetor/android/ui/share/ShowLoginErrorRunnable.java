package com.taldetor.android.ui.share;

class ShowLoginErrorRunnable extends ShareMessageRunnable {

	ShowLoginErrorRunnable(SaveExportActivity activity) {
		super(activity, true, R.string.share_twitter);
	}
}
