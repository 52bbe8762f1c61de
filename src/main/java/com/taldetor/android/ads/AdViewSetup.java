package com.taldetor.android.ads;

public class AdViewSetup {

	public static void attach(TaldetorAdView adView) {
		AdViewHelper.loadAd(adView);
	}
}
