/*
 * On click, hands RESULT_CANCELED back, finishes the PromoSendActivity and records the
 * "promoSend:cancel" view.
 */
package com.taldetor.android.promo;

import android.app.Activity;
import android.view.View;

import garteto.promo.AnalyticsTracker;

class PromoSendCancelListener implements View.OnClickListener {
	final PromoSendActivity activity;

	PromoSendCancelListener(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();

		// finish() only schedules the close, so this tracking still runs.
		AnalyticsTracker.getInstance(activity).trackView("promoSend:cancel");
	}
}
