package com.taldetor.android.flickr;

class LoadInterestingThread implements Runnable {
	private final FlickrSearchImagesActivity activity;

	LoadInterestingThread(FlickrSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			if ("interesting".equals(activity.currentQuery)) {
				activity.loadInterestingPhotos(activity.gridStep);
			} else {
				activity.searchPhotosWithLimit(activity.currentQuery, activity.gridStep);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.buildPage();
	}
}
