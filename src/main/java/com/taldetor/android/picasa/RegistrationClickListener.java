package com.taldetor.android.picasa;

import android.content.Intent;
import android.view.View;

class RegistrationClickListener implements View.OnClickListener {
	private final PicasaSearchImagesActivity activity;

	RegistrationClickListener(PicasaSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, GoogleImageSearchActivity.class).putExtras(activity.getIntent()).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
		activity.finish();
	}
}
