package com.taldetor.android.ui.share;

class ShowPicasaErrorRunnable extends ShareMessageRunnable {

	ShowPicasaErrorRunnable(SaveExportActivity activity) {
		super(activity, true, R.string.share_tumblr);
	}
}
