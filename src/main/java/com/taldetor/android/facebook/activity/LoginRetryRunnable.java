/*
 * Starts Facebook authorization on the controller activity with its PERMISSIONS list. The reload
 * flag is passed on to the ControllerLoginListener that receives the result.
 */
package com.taldetor.android.facebook.activity;

class LoginRetryRunnable implements Runnable {
    final FacebookControllerActivity activity;
    private final boolean reload;

    LoginRetryRunnable(FacebookControllerActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void run() {
        activity.session.authorize(activity, FacebookControllerActivity.PERMISSIONS, new ControllerLoginListener(this, reload));
    }
}
