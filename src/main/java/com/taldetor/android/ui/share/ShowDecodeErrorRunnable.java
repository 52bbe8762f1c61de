package com.taldetor.android.ui.share;

class ShowDecodeErrorRunnable extends ShareMessageRunnable {

	ShowDecodeErrorRunnable(SaveExportActivity activity) {
		super(activity, true, R.string.share_flickr);
	}
}
