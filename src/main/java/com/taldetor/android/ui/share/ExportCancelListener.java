/*
 * When its dialog is cancelled, sets result code 1 on SaveExportActivity and then finishes that
 * activity.
 */
package com.taldetor.android.ui.share;

import android.content.DialogInterface;

class ExportCancelListener implements DialogInterface.OnCancelListener {

	final SaveExportActivity activity;

	ExportCancelListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.setResult(1);
		activity.finish();

	}
}
