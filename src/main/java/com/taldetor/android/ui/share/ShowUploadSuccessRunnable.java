package com.taldetor.android.ui.share;

class ShowUploadSuccessRunnable extends ShareMessageRunnable {

	ShowUploadSuccessRunnable(SaveExportActivity activity) {
		super(activity, true, R.string.share_picasa);
	}
}
