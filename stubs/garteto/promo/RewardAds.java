// Stands in for the ad network's rewarded full-screen ad: none is ever shown, so no reward is granted.
package garteto.promo;

import android.app.Activity;

public class RewardAds {

	public static void showRewardedFullScreen(String placement, Activity activity, int reward) {
	}
}
