/*
 * Shares on Twitter through the PromoSendActivity, then records a click event and the
 * "promoSend:twitter" view.
 */
package com.taldetor.android.promo;

import android.view.View;

import garteto.promo.AnalyticsTracker;

class PromoSendTwitterListener implements View.OnClickListener {
	final PromoSendActivity activity;

	PromoSendTwitterListener(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareOnTwitter();
		// The action is built from shareTag, so "level" gives "share_level_twitter".
		AnalyticsTracker.getInstance(activity).trackEvent("clicks",
				"share_" + activity.shareTag + "_twitter",
				"clicked", 1);
		AnalyticsTracker.getInstance(activity).trackView("promoSend:twitter");
	}
}
