package com.taldetor.android.flickr;

class ShowPageRunnable implements Runnable {
	private final FlickrSearchImagesActivity activity;

	ShowPageRunnable(FlickrSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.webView.loadDataWithBaseURL(null, activity.pageHtml, "text/html", "utf-8", null);
		activity.showLoadedView();
		activity.progressDialog.dismiss();
	}
}
