package garteto.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

public class LoginDialogHelper {

	public static void showLoginDialog(final Activity activity, Handler handler) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					new AlertDialog.Builder(activity).setMessage(activity.getString(ResourceHelper.getStringId(activity, "internet_connection_error")))
							.setPositiveButton(ResourceHelper.getStringId(activity, "dlgOK"), null).show();
				}
			}
		});
	}

	public static void show(Activity activity, Handler handler) {
		showLoginDialog(activity, handler);
	}

	public static void showDialog(Activity activity, Handler handler) {
		showLoginDialog(activity, handler);
	}
}
