package com.taldetor.android.picasa;

import android.content.Intent;
import android.view.View;

class FacebookLoginClickListener implements View.OnClickListener {
	private final PicasaSearchImagesActivity activity;

	FacebookLoginClickListener(PicasaSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!activity.getIntent().hasExtra("fbAppId")) {
			return;
		}
		activity.startActivity(new Intent().setClassName(activity, "com.taldetor.android.facebook.activity.FacebookMainActivity").putExtras(activity.getIntent()).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
		activity.finish();
	}
}
