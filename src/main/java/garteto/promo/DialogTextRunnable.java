package garteto.promo;

import android.app.Activity;
import android.app.AlertDialog;

class DialogTextRunnable implements Runnable {
	final Activity activity;
	final String text;

	DialogTextRunnable(Activity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
		}
	}
}
