/*
 * Runnable that shows the promo_error_text string as a toast, passing its resource id directly to
 * PromoUtils.
 */
package com.taldetor.android.promo;

import garteto.promo.PromoUtils;

class PromoSendErrorToastRunnable implements Runnable {
	final PromoSendActivity activity;

	PromoSendErrorToastRunnable(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PromoUtils.showToastResId(this.activity, R.string.promo_error_text);
	}
}
