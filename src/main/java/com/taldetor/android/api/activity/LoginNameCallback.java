package com.taldetor.android.api.activity;

import android.app.Activity;
import garteto.api.ResponseListener;
import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

class LoginNameCallback implements ResponseListener {
    final UserLoginNameEditActivity activity;

    LoginNameCallback(UserLoginNameEditActivity activity) {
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
        FailureToast.show(activity, response, R.string.user_name_already_exists_error_message);
        JSONArray suggestions = null;
        try {
            suggestions = response == null ? null : new JSONObject(response).optJSONArray("suggestions");
        } catch (JSONException e) {
        }
        if (suggestions == null) return;
        activity.adapter.clear();
        for (int i = 0; i < suggestions.length(); i++) activity.adapter.add(suggestions.optString(i));
        activity.adapter.notifyDataSetChanged();
    }
}
