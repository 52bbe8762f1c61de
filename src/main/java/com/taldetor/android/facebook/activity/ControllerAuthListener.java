/*
 * Login callback for the activity reached through LoginAuthHolder. Success saves the session and
 * loads the profile, and cancel closes the activity. Facebook and other errors are only logged, so
 * the activity stays open.
 */
package com.taldetor.android.facebook.activity;

import android.os.Bundle;

import com.taldetor.android.DebugLog;

import garteto.facebook.FacebookError;
import garteto.facebook.FacebookException;
import garteto.facebook.FacebookListener;
import garteto.facebook.SessionUtils;

class ControllerAuthListener implements FacebookListener {

    ControllerAuthListener(LoginAuthHolder loginauthholder) {
        super();
        holder = loginauthholder;
    }

    @Override
    public void onComplete(Bundle values) {
        try {
            // Saving comes before fetchProfile. If saving throws, the fetch is skipped and the
            // exception is only printed.
            SessionUtils.save(holder.activity.session, holder.activity.getApplicationContext());
            holder.activity.fetchProfile();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFacebookError(FacebookError e) {
        DebugLog.log(holder.activity.logTag, (new StringBuilder()).append("onFacebookError : ").append(e.getMessage()).toString());
    }

    @Override
    public void onError(FacebookException e) {
        DebugLog.log(holder.activity.logTag, e.getMessage());
    }

    @Override
    public void onCancel() {
        holder.activity.finish();
    }

    final LoginAuthHolder holder;
}
