/*
 * Login callback for the activity reached through LoginRetryRunnable. Success may raise the
 * activity's forceLogin flag, then saves the session and fetches user info. Cancel closes the
 * activity, and errors are logged under the controller's tag while it stays open.
 */
package com.taldetor.android.facebook.activity;

import android.os.Bundle;

import com.taldetor.android.DebugLog;

import garteto.facebook.FacebookError;
import garteto.facebook.FacebookException;
import garteto.facebook.FacebookListener;
import garteto.facebook.SessionUtils;

class ControllerLoginListener implements FacebookListener {

    ControllerLoginListener(LoginRetryRunnable loginretryrunnable, boolean forceLogin) {
        super();
        controller = loginretryrunnable;
        this.forceLogin = forceLogin;
    }

    @Override
    public void onComplete(Bundle values) {
        try {
            // The flag is only ever raised here, never cleared, so a listener built with false
            // keeps whatever value the activity already had.
            if(forceLogin)
                controller.activity.forceLogin = true;
            SessionUtils.save(controller.activity.session, controller.activity.getApplicationContext());
            controller.activity.fetchUserInfo();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFacebookError(FacebookError e) {
        DebugLog.log(FacebookControllerActivity.LOG_TAG, (new StringBuilder()).append("onFacebookError : ").append(e.getMessage()).toString());
    }

    @Override
    public void onError(FacebookException e) {
        DebugLog.log(FacebookControllerActivity.LOG_TAG, e.getMessage());
    }

    @Override
    public void onCancel() {
        controller.activity.finish();
    }

    final LoginRetryRunnable controller;
    /**
     * Fixed at construction. It decides whether a successful login marks the activity as forced.
     */
    private final boolean forceLogin;
}
