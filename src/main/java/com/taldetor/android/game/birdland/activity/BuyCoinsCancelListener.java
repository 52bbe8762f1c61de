/*
 * When the dialog is cancelled, dismisses dialog 1 on BuyCoinsActivity, sets result code 1555 and
 * finishes the activity, the same steps BuyCoinsOkListener takes on click.
 */
package com.taldetor.android.game.birdland.activity;

import android.content.DialogInterface;

class BuyCoinsCancelListener implements DialogInterface.OnCancelListener {
	final BuyCoinsActivity activity;

	BuyCoinsCancelListener(BuyCoinsActivity paramBuyCoinsActivity) {
		this.activity = paramBuyCoinsActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.dismissDialog(1);
		this.activity.setResult(1555);
		this.activity.finish();
	}
}
