package com.taldetor.android.ui.share;

class ShowOAuthErrorRunnable extends ShareMessageRunnable {

	ShowOAuthErrorRunnable(SaveExportActivity activity) {
		super(activity, true, R.string.share_facebook);
	}
}
