package com.taldetor.android.api.activity;

import garteto.api.ResponseListener;
import garteto.session.AppSessionManager;
import garteto.util.ProgressHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UserSaveCallback implements ResponseListener {
    final FindFriendsActivity activity;

    UserSaveCallback(FindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        if (AppSessionManager.getInstance().getUser().getFacebookId() != null) activity.loadFacebookFriends();
    }

    @Override
    public void onFailure(String response, Exception error) {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        FailureToast.show(activity, response, R.string.account_request_failed);
    }
}
