// Stands in for Tapjoy's TapjoyLog: the library's log switch.
package com.tapjoy;

import android.util.Log;

public class TapjoyLog {
	private static boolean enabled;

	public static void enableLogging(boolean enable) {
		enabled = enable;
	}

	static void i(String tag, String msg) {
		if (enabled) Log.i(tag, msg);
	}
}
