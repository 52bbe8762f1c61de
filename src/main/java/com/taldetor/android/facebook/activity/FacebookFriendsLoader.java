package com.taldetor.android.facebook.activity;

import android.app.Activity;

import garteto.api.ResponseListener;
import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.facebook.SessionUtils;

import org.json.JSONObject;

public class FacebookFriendsLoader extends BaseRequestListener {
    final Activity activity;
    final FacebookSession session;
    final String fbId;
    ResponseListener callback;

    public FacebookFriendsLoader(Activity activity, String fbAppId, String fbId, boolean restoreSession) {
        this.activity = activity;
        this.fbId = fbId;
        session = new FacebookSession(fbAppId);
        if (restoreSession) SessionUtils.restore(session, activity);
    }

    public void setCallback(ResponseListener callback) {
        this.callback = callback;
    }

    public void load() {
        new GraphRequester(session).request(fbId + "/friends", this);
    }

    @Override
    public void onResponse(final String response, Object state) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(new JSONObject(response));
                } catch (Exception e) {
                    callback.onFailure(response, e);
                }
            }
        });
    }
}
