/*
 * Runnable that pops up the login dialog over the PromoSendActivity; the new Handler requires that
 * the running thread have a looper.
 */
package com.taldetor.android.promo;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;

class PromoSendShowLoginRunnable implements Runnable {
	final PromoSendActivity activity;

	PromoSendShowLoginRunnable(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginDialogHelper.showLoginDialog(this.activity, new Handler());
	}
}
