package com.taldetor.android.ui.share;

class ShowUploadErrorRunnable extends ShareMessageRunnable {

	ShowUploadErrorRunnable(SaveExportActivity activity) {
		super(activity, false, R.string.share_picasa);
	}
}
