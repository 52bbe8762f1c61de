package com.taldetor.android.ui.share;

class ShowSaveErrorRunnable extends ShareMessageRunnable {

	ShowSaveErrorRunnable(SaveExportActivity activity) {
		super(activity, false, R.string.share_blogger);
	}
}
