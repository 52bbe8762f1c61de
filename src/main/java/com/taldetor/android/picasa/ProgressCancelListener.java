package com.taldetor.android.picasa;

import android.view.View;

class ProgressCancelListener implements View.OnClickListener {
	private final PicasaSearchImagesActivity activity;

	ProgressCancelListener(PicasaSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.progressDialog.dismiss();
	}
}
