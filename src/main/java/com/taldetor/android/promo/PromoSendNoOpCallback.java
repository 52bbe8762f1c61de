/*
 * JSON callback that takes no action for PromoSendActivity requests, so any success result or
 * error passed to it is discarded.
 */
package com.taldetor.android.promo;

import org.json.JSONObject;

import garteto.json.JsonCallback;

class PromoSendNoOpCallback implements JsonCallback {
	final PromoSendActivity activity;

	PromoSendNoOpCallback(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
	}

	@Override
	public void onError(JSONObject result, Exception e) {
	}
}
