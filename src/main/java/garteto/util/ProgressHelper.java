package garteto.util;

import android.app.Activity;
import android.app.Dialog;

public class ProgressHelper {

	public static void showProgress(Activity activity, final Dialog dialog) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.show();
			}
		});
	}

	public static void hideProgress(Activity activity, final Dialog dialog) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		});
	}
}
