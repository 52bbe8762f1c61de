/*
 * Despite its name, a request listener: when the response arrives, it posts AccountRemovalRunnable
 * to the activity's handler and ignores the response content.
 */
package com.taldetor.android.facebook.activity;

import garteto.facebook.BaseRequestListener;

class LogoutRunnable extends BaseRequestListener {

    final FacebookControllerActivity activity;

    LogoutRunnable(FacebookControllerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String s, Object o) {
        activity.handler.post(new AccountRemovalRunnable(this));
    }
}
