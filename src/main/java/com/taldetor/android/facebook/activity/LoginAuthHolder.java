/*
 * Starts a fresh login. The session token, stored cookies and saved session are cleared first;
 * authorize then runs with the app's permission set, and ControllerAuthListener handles the
 * result.
 */
package com.taldetor.android.facebook.activity;

import garteto.data.SessionUtils;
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
        SessionUtils.clearSession(activity.getApplicationContext());
        activity.session.authorize(activity, FacebookPermissions.PERMISSIONS, new ControllerAuthListener(this));
    }
}
