package garteto.promo;

import android.app.Activity;

public class RewardAds {

	public static void showRewardedFullScreen(String placement, Activity activity, int reward) {
	}
}
