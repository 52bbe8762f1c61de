package com.taldetor.android.picasa;

class EmailCallback implements Runnable {
	private final PicasaSearchImagesActivity activity;

	EmailCallback(PicasaSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.webView.loadDataWithBaseURL(null, activity.flowHtml, "text/html", "utf-8", null);
	}
}
