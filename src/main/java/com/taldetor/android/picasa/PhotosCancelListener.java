package com.taldetor.android.picasa;

import android.content.DialogInterface;

class PhotosCancelListener implements DialogInterface.OnCancelListener {
	private final PicasaAlbumPhotosActivity activity;

	PhotosCancelListener(PicasaAlbumPhotosActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
