package com.taldetor.android.ui.share;

class ShowOptionalMessageRunnable extends ShareMessageRunnable {

	ShowOptionalMessageRunnable(SaveExportActivity activity, String errorMessage) {
		super(activity, errorMessage);
	}
}
