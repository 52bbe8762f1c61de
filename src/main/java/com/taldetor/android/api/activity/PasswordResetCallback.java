package com.taldetor.android.api.activity;

import garteto.api.ResponseListener;
import garteto.util.ProgressHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordResetCallback implements ResponseListener {
    final ResetPasswordActivity activity;

    PasswordResetCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        new GridHtmlRunnable(activity).run();
    }

    @Override
    public void onFailure(String response, Exception error) {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        FailureToast.show(activity, response, R.string.wrong_email_pass_error_message);
    }
}
