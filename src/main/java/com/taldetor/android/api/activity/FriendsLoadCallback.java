package com.taldetor.android.api.activity;

import garteto.api.ResponseListener;
import garteto.model.UserSession;
import garteto.util.ProgressHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendsLoadCallback implements ResponseListener {
    final FindFriendsActivity activity;

    FriendsLoadCallback(FindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        JSONArray users = response.getJSONArray("users");
        activity.searchResults.clear();
        for (int i = 0; i < users.length(); i++) {
            UserSession user = new UserSession();
            user.loadFrom(users.getJSONObject(i));
            activity.searchResults.add(user);
        }
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure(String response, Exception error) {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        FailureToast.show(activity, response, R.string.account_request_failed);
    }
}
