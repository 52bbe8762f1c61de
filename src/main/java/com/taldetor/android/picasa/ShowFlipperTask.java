package com.taldetor.android.picasa;

class ShowFlipperTask implements Runnable {
	private final GoogleImageSearchActivity activity;

	ShowFlipperTask(GoogleImageSearchActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.progressDialog.show();
	}
}
