package com.taldetor.android.api.activity;

import garteto.api.ResponseListener;
import garteto.util.ProgressHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UserFieldCallback implements ResponseListener {
    final ProfileSettingsActivity activity;

    UserFieldCallback(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        activity.refreshProfileView();
    }

    @Override
    public void onFailure(String response, Exception error) {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        FailureToast.show(activity, response, R.string.account_request_failed);
    }
}
