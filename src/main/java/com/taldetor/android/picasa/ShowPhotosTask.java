package com.taldetor.android.picasa;

class ShowPhotosTask implements Runnable {
	private final PicasaAlbumPhotosActivity activity;

	ShowPhotosTask(PicasaAlbumPhotosActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.webView.loadDataWithBaseURL(null, activity.html, "text/html", "utf-8", null);
		activity.progressDialog.dismiss();
	}
}
