/*
 * Receives the result of the login started by LoginStartRunnable. On success it saves the
 * activity's showPicsin session and calls resolveSession. Facebook errors and generic errors are
 * only logged, and a cancel does nothing.
 */
package com.taldetor.android.facebook.activity;

import android.os.Bundle;

import com.taldetor.android.DebugLog;
import garteto.facebook.SessionUtils;
import garteto.facebook.FacebookError;
import garteto.facebook.FacebookException;
import garteto.facebook.FacebookListener;

class LoginCallbackListener implements FacebookListener {

    final LoginStartRunnable owner;

    LoginCallbackListener(LoginStartRunnable owner){
        this.owner = owner;
    }

    @Override
    public void onComplete(Bundle values) {
        try {
            // The session is saved first; if saving throws, resolveSession is skipped and the
            // exception is only printed.
            SessionUtils.save(owner.activity.showPicsin, owner.activity.getApplicationContext());
            owner.activity.resolveSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFacebookError(FacebookError e) {
        DebugLog.log(owner.activity.logTag, "onFacebookError : " + e.getMessage());
    }

    @Override
    public void onError(FacebookException e) {
        DebugLog.log(owner.activity.logTag, e.getMessage());
    }

    @Override
    public void onCancel() {
    }
}
