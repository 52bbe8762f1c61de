/*
 * Session callback for PromoSendActivity that takes no action on a request's result or on its
 * error.
 */
package com.taldetor.android.promo;

import garteto.session.UserSessionRequest;
import garteto.session.SessionCallback;
import garteto.session.SessionRequest;

class PromoSendTaskListener implements SessionCallback {
	final PromoSendActivity activity;

	PromoSendTaskListener(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(SessionRequest task) {
		// The cast assumes the finished request is a UserSessionRequest; any other type throws
		// ClassCastException here.
		if (((UserSessionRequest) task).isSuccessful()) {
		}

	}

	@Override
	public void onError(SessionRequest task, Exception ex) {
	}
}
