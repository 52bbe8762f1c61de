/*
 * Click handler that dismisses dialog 1, sets result code 1555 and finishes BuyCoinsActivity, so a
 * caller that started it for a result receives 1555.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class BuyCoinsOkListener implements View.OnClickListener {
	final BuyCoinsActivity activity;

	BuyCoinsOkListener(BuyCoinsActivity paramBuyCoinsActivity) {
		this.activity = paramBuyCoinsActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.dismissDialog(1);
		this.activity.setResult(1555);
		this.activity.finish();
	}
}
