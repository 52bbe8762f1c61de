package com.taldetor.android.api.activity;

import android.app.Activity;
import garteto.api.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class DisplayNameCallback implements ResponseListener {
    final UserDisplayNameEditActivity activity;

    DisplayNameCallback(UserDisplayNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        activity.removeDialog(1012);
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }

    @Override
    public void onFailure(String response, Exception error) {
        activity.removeDialog(1012);
        FailureToast.show(activity, response, R.string.account_request_failed);
    }
}
