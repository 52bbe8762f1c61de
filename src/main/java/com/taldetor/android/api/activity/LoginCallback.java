package com.taldetor.android.api.activity;

import garteto.api.ResponseListener;
import garteto.session.AppSessionManager;
import garteto.util.ProgressHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements ResponseListener {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        String loginName = AppSessionManager.getInstance().getCurrentUser().getLoginName();
        if (loginName != null && loginName.startsWith("player_")) {
            activity.openLoginNameEdit();
        } else {
            activity.returnToCaller();
        }
    }

    @Override
    public void onFailure(String response, Exception error) {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        FailureToast.show(activity, response, R.string.wrong_email_pass_error_message);
    }
}
