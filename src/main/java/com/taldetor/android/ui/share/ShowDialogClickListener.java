/*
 * On click, shows dialog id 1 on SaveExportActivity, unless that activity is already finishing.
 */
package com.taldetor.android.ui.share;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
	final SaveExportActivity activity;

	ShowDialogClickListener(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isFinishing()) {
			activity.showDialog(1);
		}
	}
}
