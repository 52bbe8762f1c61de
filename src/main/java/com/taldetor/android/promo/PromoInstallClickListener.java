/*
 * On click, starts installing the PromoActivity's current promo app, or shows the login dialog
 * when no network is available. When no app was picked, the click does nothing.
 */
package com.taldetor.android.promo;

import android.os.Handler;
import android.view.View;

import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;

class PromoInstallClickListener implements View.OnClickListener {
	final PromoActivity activity;

	PromoInstallClickListener(PromoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!NetworkUtils.isNetworkAvailable(this.activity)) {
			LoginDialogHelper.showLoginDialog(this.activity, new Handler());
		} else if (this.activity.promoApp != null) {
			// Built from the activity's source fields: sourceApp "game", sourceId "7" and uid "u"
			// give "from=game_7&to=u&campaign=promo_install&action=1".
			String id = "from=" + this.activity.sourceApp + "_" + this.activity.sourceId + "&to=" + this.activity.promoApp.getAppUid() + "&campaign=promo_install&action=1";
			NetworkUtils.startInstall(this.activity, this.activity.promoApp.getPackageName(), null, this.activity.promoApp.getMessage(), id, this.activity.sourceApp, this.activity.promoApp.getAppUid());
		}
	}
}
