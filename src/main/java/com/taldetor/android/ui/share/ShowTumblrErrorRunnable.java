package com.taldetor.android.ui.share;

class ShowTumblrErrorRunnable extends ShareMessageRunnable {

	ShowTumblrErrorRunnable(SaveExportActivity activity) {
		super(activity, true, R.string.share_wordpress);
	}
}
