package com.taldetor.android.ui.share;

class ShowFlickrErrorRunnable extends ShareMessageRunnable {

	ShowFlickrErrorRunnable(SaveExportActivity activity) {
		super(activity, true, R.string.share_foursquare);
	}
}
