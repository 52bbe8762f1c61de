package com.taldetor.android.flickr;

class ShowPlaceholderRunnable implements Runnable {
	private final FlickrOAuthActivity activity;

	ShowPlaceholderRunnable(FlickrOAuthActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.webView.loadDataWithBaseURL(null, activity.placeholderHtml, "text/html", "utf-8", null);
	}
}
