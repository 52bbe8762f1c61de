/*
 * Shares by SMS through the PromoSendActivity, then records a click event tagged with shareTag and
 * the "promoSend:sms" view.
 */
package com.taldetor.android.promo;

import android.view.View;

import garteto.promo.AnalyticsTracker;

class PromoSendSmsListener implements View.OnClickListener {
	final PromoSendActivity activity;

	PromoSendSmsListener(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareBySms();
		// shareTag "level" gives the action "share_level_sms".
		AnalyticsTracker.getInstance(activity).trackEvent("clicks",
				"share_" + activity.shareTag + "_sms", "clicked", 1);
		AnalyticsTracker.getInstance(activity).trackView("promoSend:sms");
	}
}
