package garteto.promo;

import android.content.Context;
import android.widget.Toast;

class ToastTextRunnable implements Runnable {
	final Context context;
	final String text;

	ToastTextRunnable(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
