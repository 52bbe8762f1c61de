package com.taldetor.android.picasa;

import android.content.Intent;
import android.widget.Toast;

class AuthErrorRunnable implements Runnable {
	private final PicasaAuthAndAlbumsActivity activity;

	AuthErrorRunnable(PicasaAuthAndAlbumsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Toast.makeText(activity, "Picasa sign-in failed.", Toast.LENGTH_LONG).show();
		activity.setResult(PicasaAuthAndAlbumsActivity.RESULT_CANCELED, new Intent());
		activity.finish();
	}
}
