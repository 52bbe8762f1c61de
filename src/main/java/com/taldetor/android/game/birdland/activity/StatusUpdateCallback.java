/*
 * Response listener for the user replace request sent by UserSyncCallback. Both outcomes close the
 * activity's progress, and success also posts a MessageRunnable with the response's status string
 * to the UI thread.
 */
package com.taldetor.android.game.birdland.activity;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.ResponseListener;

class StatusUpdateCallback implements ResponseListener {
    final UserSyncCallback owner;

    StatusUpdateCallback(UserSyncCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        owner.activity.dismissProgress();
        // If status is missing, getString throws JSONException after the progress is already
        // closed, and onSuccess passes it on.
        String status = response.getString("status");
        owner.activity.runOnUiThread(new MessageRunnable(this, status));
    }

    @Override
    public void onFailure(String response, Exception e) {
        owner.activity.dismissProgress();
    }
}
