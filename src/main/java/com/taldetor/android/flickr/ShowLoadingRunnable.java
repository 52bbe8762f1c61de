package com.taldetor.android.flickr;

class ShowLoadingRunnable implements Runnable {
	private final FlickrOAuthActivity activity;

	ShowLoadingRunnable(FlickrOAuthActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.statusText.setText("Loading your photos...");
		activity.buildPlaceholderHtml();
	}
}
