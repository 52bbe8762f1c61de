/*
 * Runnable that opens the login dialog over the PromoSendActivity; new Handler() needs a looper on
 * the thread that runs it.
 */
package com.taldetor.android.promo;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;

class PromoSendLoginDialogRunnable implements Runnable {
	final PromoSendActivity activity;

	PromoSendLoginDialogRunnable(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginDialogHelper.showLoginDialog(this.activity, new Handler());
	}
}
