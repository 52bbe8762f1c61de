package com.taldetor.android.picasa;

class ShowEmptyTask implements Runnable {
	private final PicasaAlbumPhotosActivity activity;

	ShowEmptyTask(PicasaAlbumPhotosActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.titleView.setText("There are no photos in this album.");
		activity.progressDialog.dismiss();
	}
}
