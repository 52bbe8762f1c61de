// Stands in for the ad network SDK's start-up: no ad network is started, so no ad is ever shown.
package com.taldetor.android.ads;

import android.content.Context;

public class AdManager {

	public static void init(Context context) {
	}
}
