package com.taldetor.android.ui.share;

import android.content.Intent;

class ShowServerErrorRunnable extends ShareMessageRunnable {

	ShowServerErrorRunnable(SaveExportActivity activity, Intent data) {
		super(activity, data != null && data.hasExtra("errorMessage") ? data.getStringExtra("errorMessage")
				: activity.getString(R.string.share_failed, activity.getString(R.string.share_facebook)));
	}
}
