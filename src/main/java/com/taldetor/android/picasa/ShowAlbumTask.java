package com.taldetor.android.picasa;

import garteto.picasa.PicasaFeed;

class ShowAlbumTask implements Runnable {
	private final PicasaAlbumPhotosActivity activity;
	private final PicasaFeed feed;

	ShowAlbumTask(PicasaAlbumPhotosActivity activity, PicasaFeed feed) {
		this.activity = activity;
		this.feed = feed;
	}

	public void run() {
		activity.titleView.setText(activity.albumTitle.length() > 0 ? activity.albumTitle : feed.title);
	}
}
