package com.taldetor.android.ui.share;

import android.widget.Toast;

class ShareMessageRunnable implements Runnable {
	final SaveExportActivity activity;
	final String text;

	ShareMessageRunnable(SaveExportActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	ShareMessageRunnable(SaveExportActivity activity, boolean done, int serviceId) {
		this(activity, activity.getString(done ? R.string.share_done : R.string.share_failed, activity.getString(serviceId)));
	}

	@Override
	public void run() {
		if (text != null && !activity.isFinishing()) {
			Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
		}
	}
}
