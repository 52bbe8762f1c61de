package com.taldetor.android.ui.share;

class ShowStringErrorRunnable extends ShareMessageRunnable {

	ShowStringErrorRunnable(SaveExportActivity activity) {
		super(activity, false, R.string.share_wordpress);
	}
}
