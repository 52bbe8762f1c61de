/*
 * Shows the login dialog for FacebookControllerActivity. It creates a new Handler on whichever
 * thread runs it, so that thread needs a Looper.
 */
package com.taldetor.android.facebook.activity;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;

class ShowControllerRunnable implements Runnable {

    final FacebookControllerActivity activity;

    ShowControllerRunnable(FacebookControllerActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginDialogHelper.showLoginDialog(activity, new Handler());
    }
}
