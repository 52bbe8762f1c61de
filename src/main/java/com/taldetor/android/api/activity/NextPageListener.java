package com.taldetor.android.api.activity;

import android.app.Activity;
import garteto.api.ResponseListener;
import garteto.util.ProgressHelper;

import org.json.JSONException;
import org.json.JSONObject;

class NextPageListener implements ResponseListener {
    final RegistrationActivity activity;

    NextPageListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }

    @Override
    public void onFailure(String response, Exception error) {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        FailureToast.show(activity, response, R.string.user_name_already_exists_error_message);
    }
}
