/*
 * Runnable that shows the social_promo_error_text string, looked up through the PromoSendActivity,
 * to the user as a toast.
 */
package com.taldetor.android.promo;

import garteto.promo.PromoUtils;

class PromoSendLoadErrorRunnable implements Runnable {
	final PromoSendActivity activity;

	PromoSendLoadErrorRunnable(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PromoUtils.showToastText(this.activity, this.activity.getString(R.string.social_promo_error_text));
	}
}
