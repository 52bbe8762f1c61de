package com.taldetor.android.picasa;

class PlaceholderRunnable implements Runnable {
	private final GoogleImageSearchActivity activity;

	PlaceholderRunnable(GoogleImageSearchActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.webView.loadDataWithBaseURL(null, activity.placeholderHtml, "text/html", "utf-8", null);
	}
}
