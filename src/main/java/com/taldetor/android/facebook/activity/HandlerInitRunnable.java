/*
 * Shows the login dialog for the controller activity. The Handler is created inside run, so it
 * binds to the thread that runs this runnable.
 */
package com.taldetor.android.facebook.activity;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;

class HandlerInitRunnable implements Runnable {

    final FacebookControllerActivity activity;

    HandlerInitRunnable(FacebookControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginDialogHelper.show(activity, new Handler());
    }
}
