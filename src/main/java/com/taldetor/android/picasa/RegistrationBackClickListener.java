package com.taldetor.android.picasa;

class RegistrationBackClickListener implements Runnable {
	private final PicasaSearchImagesActivity activity;

	RegistrationBackClickListener(PicasaSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.progressDialog.show();
	}
}
