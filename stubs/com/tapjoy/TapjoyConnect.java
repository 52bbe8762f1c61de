// Stands in for Tapjoy's TapjoyConnect: connects offline, and its offer wall opens with no offer.
package com.tapjoy;

import android.content.Context;
import android.content.Intent;

public class TapjoyConnect {
	private static TapjoyConnect instance;
	private Context context;
	public String userId;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (instance == null) instance = new TapjoyConnect();
		instance.context = context;
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void a(String userId) {
		this.userId = userId;
	}

	public void b() {
		TapjoyLog.i("TapjoyConnect", "no offers available");
		context.startActivity(new Intent(context, OfferWallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
