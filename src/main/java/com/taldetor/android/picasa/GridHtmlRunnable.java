package com.taldetor.android.picasa;

class GridHtmlRunnable implements Runnable {
	private final PicasaSearchImagesActivity activity;

	GridHtmlRunnable(PicasaSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.webView.loadDataWithBaseURL(null, activity.gridHtml, "text/html", "utf-8", null);
		activity.showResultsPage();
		activity.progressDialog.dismiss();
	}
}
