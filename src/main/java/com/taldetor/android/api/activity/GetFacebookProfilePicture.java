/*
 * Reads an optional "image" extra into imageUrl, leaving it empty when absent, and starts a
 * PictureDownloadThread with this activity. uploadPicture passes a local file path on to the
 * shared AvatarManager.
 */
package com.taldetor.android.api.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taldetor.android.AvatarManager;

public class GetFacebookProfilePicture extends Activity {

	String imageUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();

		if (i.hasExtra("image")) {
			imageUrl = i.getStringExtra("image");
		}

		// The thread starts on every onCreate, and this activity sets no content view of its own.
		new PictureDownloadThread(this).start();
	}

	final void uploadPicture(String path) {		
		AvatarManager.getInstance().uploadPicture(path);
	}

}
