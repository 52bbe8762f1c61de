package com.taldetor.android.ui.share;

class ShowFlickrAuthErrorRunnable extends ShareMessageRunnable {

	ShowFlickrAuthErrorRunnable(SaveExportActivity activity) {
		super(activity, false, R.string.share_twitter);
	}
}
