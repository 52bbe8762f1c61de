/*
 * JSON callback whose success and error methods are both empty, so a PromoSendActivity request
 * reports nothing back through it.
 */
package com.taldetor.android.promo;

import org.json.JSONObject;

import garteto.json.JsonCallback;

class PromoSendSilentCallback implements JsonCallback {
	final PromoSendActivity activity;

	PromoSendSilentCallback(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
	}

	@Override
	public void onError(JSONObject result, Exception e) {
	}
}
