/*
 * Runnable that shows LoginDialogHelper's login dialog on the PromoSendActivity; its Handler binds
 * to the looper of the running thread.
 */
package com.taldetor.android.promo;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;

class PromoSendLoginPromptRunnable implements Runnable {
	final PromoSendActivity activity;

	PromoSendLoginPromptRunnable(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginDialogHelper.showLoginDialog(this.activity, new Handler());
	}
}
