/*
 * Click handler that only dismisses dialog 2 of BuyCoinsActivity and, unlike the OK listener,
 * leaves the activity open.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class BuyCoinsCloseListener implements View.OnClickListener {
	final BuyCoinsActivity activity;

	BuyCoinsCloseListener(BuyCoinsActivity paramBuyCoinsActivity) {
		this.activity = paramBuyCoinsActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.dismissDialog(2);
	}
}
