/*
 * Finishes the PromoSendActivity with RESULT_OK, so the caller sees success rather than a cancel,
 * and then records the "promoSend:exit" view.
 */
package com.taldetor.android.promo;

import android.app.Activity;
import android.view.View;

import garteto.promo.AnalyticsTracker;

class PromoSendExitListener implements View.OnClickListener {
	final PromoSendActivity activity;

	PromoSendExitListener(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		AnalyticsTracker.getInstance(activity).trackView("promoSend:exit");
	}
}
