/*
 * Starts sharing by email through the PromoSendActivity, then records a click event and the
 * "promoSend:email" view.
 */
package com.taldetor.android.promo;

import android.view.View;

import garteto.promo.AnalyticsTracker;

class PromoSendEmailListener implements View.OnClickListener {
	final PromoSendActivity activity;

	PromoSendEmailListener(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareByEmail();
		// The event action comes from shareTag, so "level" gives "share_level_email".
		AnalyticsTracker.getInstance(activity).trackEvent("clicks",
				"share_" + activity.shareTag + "_email",
				"clicked", 1);
		AnalyticsTracker.getInstance(activity).trackView("promoSend:email");
	}
}
