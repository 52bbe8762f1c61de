/*
 * Dismisses the tags progress dialog when it is still showing and the activity is not finishing.
 * It then opens the login dialog with a Handler created on the running thread. No try block
 * surrounds these calls.
 */
package com.taldetor.android.facebook.activity;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;

class MyTagsDismissRunnable implements Runnable {

    final FacebookMyTagsActivity activity;

    MyTagsDismissRunnable(FacebookMyTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        LoginDialogHelper.show(activity, new Handler());
    }
}
