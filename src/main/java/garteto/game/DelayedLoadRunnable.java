/*
 * When run, schedules an ApplyJsonTask for the given shop JSON 500 ms later, on a Handler bound to
 * the thread that runs it.
 */
package garteto.game;

import android.os.Handler;

import org.json.JSONObject;

class DelayedLoadRunnable implements Runnable {
	private final JSONObject data;
	
	DelayedLoadRunnable(ShopManager instance, JSONObject json) {
		owner = instance;
		data = json;
	}
	
	public void run() {
		new Handler().postDelayed(new ApplyJsonTask(this, data), 500);
	}
	
	final ShopManager owner;
}
