package com.taldetor.android.picasa;

class PhotosLoadThread implements Runnable {
	private final PicasaAlbumPhotosActivity activity;

	PhotosLoadThread(PicasaAlbumPhotosActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.buildPlaceholderHtml();
		activity.loadPhotos();
	}
}
