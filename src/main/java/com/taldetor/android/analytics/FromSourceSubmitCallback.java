/*
 * Logs the JSON reply to the report built from a well-formed referrer: at debug level on success
 * and at warning level on error.
 */
package com.taldetor.android.analytics;

import android.util.Log;

import org.json.JSONObject;

import garteto.json.JsonCallback;

class FromSourceSubmitCallback implements JsonCallback {

    final InstallReferrerReceiver receiver;

    FromSourceSubmitCallback(InstallReferrerReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(JSONObject result) {
        Log.d("installanalytics - ", "Submit success - " + result.toString());
    }

    @Override
    public void onError(JSONObject result, Exception e) {
        // toString is called on result, so this needs a non-null JSON object even on error; the
        // exception itself is not logged.
        Log.w("installanalytics - ", "Submit failed - " + result.toString());
    }
}
