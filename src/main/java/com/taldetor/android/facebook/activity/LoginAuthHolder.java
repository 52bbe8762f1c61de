/*
 * Starts a fresh login. The session token, stored cookies and saved session are cleared first;
 * authorize then runs with the app's permission set, and ControllerAuthListener handles the
 * result.
 */
package com.taldetor.android.facebook.activity;

import garteto.facebook.SessionUtils;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookPermissions;

class LoginAuthHolder implements Runnable {

    final FacebookShowAccountsActivity activity;

    LoginAuthHolder(FacebookShowAccountsActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.session.setAccessToken(null);
        FacebookCookies.clearCookies(activity.getApplicationContext());
        SessionUtils.clear(activity.getApplicationContext());
        activity.session.authorize(activity, FacebookPermissions.DEFAULT, new ControllerAuthListener(this));
    }
}
