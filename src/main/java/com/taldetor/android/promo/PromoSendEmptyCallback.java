/*
 * JSON callback for PromoSendActivity requests; it does nothing on success or error, so every
 * result and exception it receives is dropped.
 */
package com.taldetor.android.promo;

import org.json.JSONObject;

import garteto.json.JsonCallback;

class PromoSendEmptyCallback implements JsonCallback {
	final PromoSendActivity activity;

	PromoSendEmptyCallback(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
	}

	@Override
	public void onError(JSONObject result, Exception e) {
	}
}
