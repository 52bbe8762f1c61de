package com.taldetor.android.picasa;

import android.view.View;

class ThumbClickListener implements View.OnClickListener {
	private final GoogleImageSearchActivity activity;

	ThumbClickListener(GoogleImageSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.progressDialog.dismiss();
	}
}
