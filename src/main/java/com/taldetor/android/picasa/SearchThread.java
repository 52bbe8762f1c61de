package com.taldetor.android.picasa;

class SearchThread implements Runnable {
	private final GoogleImageSearchActivity activity;

	SearchThread(GoogleImageSearchActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.searchImages(activity.currentTag, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.buildResultsHtml();
	}
}
