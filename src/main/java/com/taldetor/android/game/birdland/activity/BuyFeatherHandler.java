/*
 * Handler for BuyFeatherActivity in which a message with what 0 builds the purchase buttons, while
 * every other code, including 1, falls to the empty default.
 */
package com.taldetor.android.game.birdland.activity;

import android.os.Handler;
import android.os.Message;

class BuyFeatherHandler extends Handler {
	final BuyFeatherActivity activity;

	BuyFeatherHandler(BuyFeatherActivity paramBuyFeatherActivity) {
		this.activity = paramBuyFeatherActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			break;
		case 0:
			activity.setupPurchaseButtons();
			break;
		}
	}
}
