package com.taldetor.android.ads;

import android.content.Context;

public class AdHelper {

	public static void init(Context context) {
		AdManager.init(context);
	}

	public static void initialize(Context context) {
		AdManager.init(context);
	}

	public static void attachView(TaldetorAdView adView) {
		AdViewHelper.loadAd(adView);
	}
}
