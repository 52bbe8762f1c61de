package com.taldetor.android.api.activity;

import com.taldetor.android.facebook.activity.FacebookFriendsLoader;

import garteto.api.ResponseListener;
import garteto.model.UserSession;
import garteto.util.ProgressHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FacebookLoadCallback implements ResponseListener {
    final FindFriendsActivity activity;
    final FacebookFriendsLoader loader;

    FacebookLoadCallback(FindFriendsActivity activity, FacebookFriendsLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        JSONArray friends = response.getJSONArray("data");
        activity.facebookFriends.clear();
        for (int i = 0; i < friends.length(); i++) {
            JSONObject friend = friends.getJSONObject(i);
            UserSession user = new UserSession();
            user.loadFrom(new JSONObject().put("fb_id", friend.optString("id")).put("name", friend.optString("name")));
            activity.facebookFriends.add(user);
        }
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure(String response, Exception error) {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        FailureToast.show(activity, response, R.string.account_request_failed);
    }
}
