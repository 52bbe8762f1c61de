package com.taldetor.android.picasa;

class ShowLoadingTask implements Runnable {
	private final PicasaAlbumPhotosActivity activity;

	ShowLoadingTask(PicasaAlbumPhotosActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.titleView.setText(activity.albumTitle);
		if (!activity.progressDialog.isShowing()) {
			activity.progressDialog.show();
		}
	}
}
