/*
 * Shares on a friend's Facebook wall through the PromoSendActivity, then records a click event and
 * a view.
 */
package com.taldetor.android.promo;

import android.view.View;

import garteto.promo.AnalyticsTracker;

class PromoSendFacebookListener implements View.OnClickListener {
	final PromoSendActivity activity;

	PromoSendFacebookListener(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareOnFriendWall();

		// For shareTag "level", the action is "share_level_fbFriendWall", while the view name
		// "promoSend:fbfriendwall" is all lower case.
		AnalyticsTracker
				.getInstance(activity)
				.trackEvent("clicks",
						"share_" + activity.shareTag + "_fbFriendWall",
						"clicked", 1);
		AnalyticsTracker.getInstance(activity).trackView("promoSend:fbfriendwall");
	}
}
