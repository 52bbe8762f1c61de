package garteto.promo;

import android.app.Activity;

class DialogResIdRunnable extends DialogTextRunnable {

	DialogResIdRunnable(Activity activity, int resId) {
		super(activity, activity.getString(resId));
	}
}
