package com.taldetor.android.flickr;

class ShowPhotosRunnable implements Runnable {
	private final FlickrOAuthActivity activity;

	ShowPhotosRunnable(FlickrOAuthActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.webView.loadDataWithBaseURL(null, activity.photoHtml, "text/html", "utf-8", null);
		activity.statusText.setText(activity.photos.isEmpty() ? "You have no photos on Flickr." : "");
		activity.progressDialog.dismiss();
	}
}
