package com.taldetor.android.api.activity;

import com.taldetor.android.DebugLog;
import garteto.api.ResponseListener;
import garteto.util.ProgressHelper;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookInfoCallback implements ResponseListener {
    final ProfileSettingsActivity activity;
    final int requestCode;

    FacebookInfoCallback(ProfileSettingsActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        DebugLog.log("FacebookInfoCallback - saved for request ", requestCode);
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        activity.refreshProfileView();
    }

    @Override
    public void onFailure(String response, Exception error) {
        DebugLog.log("FacebookInfoCallback - failed for request ", requestCode);
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        FailureToast.show(activity, response, R.string.account_request_failed);
    }
}
