package com.taldetor.android.picasa;

class ShowPlaceholderTask implements Runnable {
	private final PicasaAlbumPhotosActivity activity;

	ShowPlaceholderTask(PicasaAlbumPhotosActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.webView.loadDataWithBaseURL(null, activity.placeholderHtml, "text/html", "utf-8", null);
	}
}
