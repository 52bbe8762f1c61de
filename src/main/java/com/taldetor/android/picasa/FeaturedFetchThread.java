package com.taldetor.android.picasa;

class FeaturedFetchThread implements Runnable {
	private final PicasaSearchImagesActivity activity;

	FeaturedFetchThread(PicasaSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			if ("interesting".equals(activity.currentTag)) {
				activity.loadFeaturedPhotos();
			} else {
				activity.searchPhotos(activity.currentTag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.buildGridHtml();
	}
}
