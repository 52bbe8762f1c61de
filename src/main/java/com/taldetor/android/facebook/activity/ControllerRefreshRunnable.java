/*
 * When run, its only action is calling confirmLogout on FacebookControllerActivity.
 */
package com.taldetor.android.facebook.activity;

class ControllerRefreshRunnable implements Runnable {

    final FacebookControllerActivity activity;

    ControllerRefreshRunnable(FacebookControllerActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.confirmLogout();
    }
}
