// Stands in for Tapjoy's TapjoyConnect: connects offline, and its offer wall has no offer.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	private static TapjoyConnect instance;
	public String userId;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (instance == null) instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void a(String userId) {
		this.userId = userId;
	}

	public void b() {
		TapjoyLog.i("TapjoyConnect", "no offers available");
	}
}
