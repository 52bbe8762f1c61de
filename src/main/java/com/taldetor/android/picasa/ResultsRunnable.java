package com.taldetor.android.picasa;

class ResultsRunnable implements Runnable {
	private final GoogleImageSearchActivity activity;

	ResultsRunnable(GoogleImageSearchActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.webView.loadDataWithBaseURL(null, activity.resultsHtml, "text/html", "utf-8", null);
		activity.showResults();
		activity.progressDialog.dismiss();
	}
}
