package com.taldetor.android.api.activity;

import android.app.Activity;
import garteto.api.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordChangeCallback implements ResponseListener {
    final UserPasswordChangeActivity activity;

    PasswordChangeCallback(UserPasswordChangeActivity activity) {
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
        FailureToast.show(activity, response, R.string.wrong_email_pass_error_message);
    }
}
