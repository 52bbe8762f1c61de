// Stands in for the ad network's banner loader: no banner ad is ever loaded into the view.
package com.taldetor.android.ads;

public class AdViewHelper {

	public static void loadAd(TaldetorAdView adView) {
	}
}
