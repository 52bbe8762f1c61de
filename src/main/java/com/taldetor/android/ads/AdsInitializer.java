package com.taldetor.android.ads;

import android.content.Context;

public class AdsInitializer {

	public static void initialize(Context context) {
		AdManager.init(context);
	}
}
