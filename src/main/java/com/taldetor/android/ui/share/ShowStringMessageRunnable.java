package com.taldetor.android.ui.share;

class ShowStringMessageRunnable extends ShareMessageRunnable {

	ShowStringMessageRunnable(SaveExportActivity activity) {
		super(activity, false, R.string.share_dropbox);
	}
}
