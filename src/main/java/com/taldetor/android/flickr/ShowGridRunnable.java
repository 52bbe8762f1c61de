package com.taldetor.android.flickr;

class ShowGridRunnable implements Runnable {
	private final FlickrSearchImagesActivity activity;

	ShowGridRunnable(FlickrSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.webView.loadDataWithBaseURL(null, activity.gridHtml, "text/html", "utf-8", null);
	}
}
