/*
 * Session callback for MainActivity's login. Success closes and drops the connection dialog,
 * clears the scene flag and sends an analytics event carrying the account's user id. An error with
 * no network shows the connection dialog again. Any other error closes that dialog, sets the
 * account status to -1 and clears the scene flag.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.session.AppSessionManager;
import garteto.session.SessionCallback;
import garteto.session.SessionRequest;
import garteto.promo.AnalyticsTracker;
import garteto.promo.NetworkUtils;

class LoginCallback implements SessionCallback {
	final MainActivity activity;

	LoginCallback(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	@Override
	public void onSuccess(SessionRequest paramSessionRequest) {
		// The empty catch absorbs any failure here, including connectionDialog already being null,
		// so the steps below still run.
		try {
			activity.connectionDialog.dismiss();
			activity.connectionDialog = null;
		} catch (Exception localException) {
		}
		activity.birdGame.setSceneFlagAsync(false);
		AnalyticsTracker
				.getInstance(activity)
				.trackEvent(
						"app_name:birdland,taldetor_id:"
								+ AppSessionManager.getInstance().getAccount()
										.getUserId());
	}

	@Override
	public void onError(SessionRequest paramSessionRequest, Exception paramException) {
		if (!NetworkUtils.isNetworkAvailable(this.activity)) {
			activity.connectionDialog.show();
		} else {
			try {
				activity.connectionDialog.dismiss();
				activity.connectionDialog = null;
			} catch (Exception localException) {
			}
			AppSessionManager.getInstance().getAccount()
					.setStatus(Integer.valueOf(-1));
			activity.birdGame.setSceneFlagAsync(false);
		}
	}
}
