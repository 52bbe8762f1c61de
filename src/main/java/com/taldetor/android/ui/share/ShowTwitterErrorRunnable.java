package com.taldetor.android.ui.share;

class ShowTwitterErrorRunnable extends ShareMessageRunnable {

	ShowTwitterErrorRunnable(SaveExportActivity activity) {
		super(activity, true, R.string.share_dropbox);
	}
}
