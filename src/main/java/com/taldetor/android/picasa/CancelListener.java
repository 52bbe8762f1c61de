package com.taldetor.android.picasa;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	private final GoogleImageSearchActivity activity;

	CancelListener(GoogleImageSearchActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.showResults();
	}
}
