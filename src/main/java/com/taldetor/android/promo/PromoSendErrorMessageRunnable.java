/*
 * Runnable that looks up the promo_send_error string from the PromoSendActivity's resources and
 * shows it to the user as a toast.
 */
package com.taldetor.android.promo;

import garteto.promo.PromoUtils;

class PromoSendErrorMessageRunnable implements Runnable {
	final PromoSendActivity activity;

	PromoSendErrorMessageRunnable(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PromoUtils.showToastText(this.activity, this.activity.getString(R.string.promo_send_error));
	}
}
