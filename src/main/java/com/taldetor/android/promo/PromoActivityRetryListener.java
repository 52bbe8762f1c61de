/*
 * On click, opens the PromoActivity's more-games screen when a network is available, and otherwise
 * shows LoginDialogHelper's login dialog.
 */
package com.taldetor.android.promo;

import android.os.Handler;
import android.view.View;

import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;

class PromoActivityRetryListener implements View.OnClickListener {
	final PromoActivity activity;

	PromoActivityRetryListener(PromoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!NetworkUtils.isNetworkAvailable(this.activity)) {
			// The Handler is created on the click thread, which is the main thread.
			LoginDialogHelper.showLoginDialog(this.activity, new Handler());
		} else {
			this.activity.openMoreGames();
		}
	}
}
