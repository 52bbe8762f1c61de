package com.taldetor.android.ui.share;

import android.app.Dialog;
import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final SaveExportActivity activity;
	final Dialog dialog;

	DismissDialogClickListener(SaveExportActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
	}
}
