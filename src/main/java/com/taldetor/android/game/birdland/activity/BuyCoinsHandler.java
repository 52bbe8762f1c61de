/*
 * Handler for BuyCoinsActivity that builds the purchase buttons when a message with what 0 arrives
 * and ignores a message with any other what.
 */
package com.taldetor.android.game.birdland.activity;

import android.os.Handler;
import android.os.Message;

class BuyCoinsHandler extends Handler {
	final BuyCoinsActivity activity;

	BuyCoinsHandler(BuyCoinsActivity paramBuyCoinsActivity) {
		this.activity = paramBuyCoinsActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {

		case 0:
			activity.setupPurchaseButtons();
			break;
		};
	}
}
