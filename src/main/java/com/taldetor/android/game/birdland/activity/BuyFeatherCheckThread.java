/*
 * Worker thread that runs BuyFeatherActivity.initPayPal away from the caller's thread. It then
 * posts what 0 to the activity's handler if the PayPal library reports itself initialized, and
 * what 1 otherwise.
 */
package com.taldetor.android.game.birdland.activity;

import com.paypal.android.MEP.PayPal;

class BuyFeatherCheckThread extends Thread {
	final BuyFeatherActivity activity;

	BuyFeatherCheckThread(BuyFeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.initPayPal();
		if (PayPal.getInstance().isLibraryInitialized()) {
			this.activity.handler.sendEmptyMessage(0);
		} else {
			this.activity.handler.sendEmptyMessage(1);
		}
	}
}
