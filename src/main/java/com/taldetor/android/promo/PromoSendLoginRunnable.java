/*
 * Runnable that opens the login dialog for the PromoSendActivity, with a Handler tied to the
 * running thread's looper.
 */
package com.taldetor.android.promo;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;

class PromoSendLoginRunnable implements Runnable {
	final PromoSendActivity activity;

	PromoSendLoginRunnable(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginDialogHelper.showLoginDialog(this.activity, new Handler());
	}
}
