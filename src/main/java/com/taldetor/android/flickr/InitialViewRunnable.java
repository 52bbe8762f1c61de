package com.taldetor.android.flickr;

class InitialViewRunnable implements Runnable {
	private final FlickrSearchImagesActivity activity;

	InitialViewRunnable(FlickrSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.progressDialog.show();
	}
}
