package com.taldetor.android.ads;

public class AdViewHelper {

	public static void loadAd(TaldetorAdView adView) {
	}
}
