/*
 * Cancel handler for BuyFeatherActivity's dialog. It dismisses dialog 1, sets result code 1555 and
 * finishes, the same sequence BuyFeatherOkListener runs on click.
 */
package com.taldetor.android.game.birdland.activity;

import android.content.DialogInterface;

class BuyFeatherCancelListener implements DialogInterface.OnCancelListener {
	final BuyFeatherActivity activity;

	BuyFeatherCancelListener(BuyFeatherActivity paramBuyFeatherActivity) {
		this.activity = paramBuyFeatherActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.dismissDialog(1);
		this.activity.setResult(1555);
		this.activity.finish();
	}
}
