/*
 * Click handler that dismisses dialog 1, sets result code 1555 and finishes BuyFeatherActivity, so
 * a caller that started it for a result receives 1555.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class BuyFeatherOkListener implements View.OnClickListener {
	final BuyFeatherActivity activity;

	BuyFeatherOkListener(BuyFeatherActivity paramBuyFeatherActivity) {
		this.activity = paramBuyFeatherActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.dismissDialog(1);
		this.activity.setResult(1555);
		this.activity.finish();
	}
}
