/*
 * JSON callback that receives a request's outcome and ignores it, doing nothing on success and
 * nothing on error, whatever the exception.
 */
package com.taldetor.android.promo;

import org.json.JSONObject;

import garteto.json.JsonCallback;

class PromoSendIgnoredCallback implements JsonCallback {
	final PromoSendActivity activity;

	PromoSendIgnoredCallback(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
	}

	@Override
	public void onError(JSONObject result, Exception e) {
	}
}
