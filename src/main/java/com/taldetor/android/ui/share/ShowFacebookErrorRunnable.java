package com.taldetor.android.ui.share;

class ShowFacebookErrorRunnable extends ShareMessageRunnable {

	ShowFacebookErrorRunnable(SaveExportActivity activity) {
		super(activity, true, R.string.share_blogger);
	}
}
