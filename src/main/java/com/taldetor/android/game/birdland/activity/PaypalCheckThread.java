/*
 * Worker thread that initializes PayPal for BuyCoinsActivity away from the caller's thread. It
 * then posts what 0 to the activity's handler when the library is ready, and what 1 otherwise.
 */
package com.taldetor.android.game.birdland.activity;

import com.paypal.android.MEP.PayPal;

class PaypalCheckThread extends Thread {
	final BuyCoinsActivity activity;

	PaypalCheckThread(BuyCoinsActivity paramBuyCoinsActivity) {
		this.activity = paramBuyCoinsActivity;
	}

	@Override
	public void run() {
		this.activity.initPayPal();
		if (PayPal.getInstance().isLibraryInitialized())
			this.activity.handler.sendEmptyMessage(0);
		else
			this.activity.handler.sendEmptyMessage(1);
	}
}
