/*
 * Starts a fresh login from FacebookAccountsActivity. It removes the session's token and clears
 * cookies and stored session data, then calls authorize with
 * FacebookControllerActivity.PERMISSIONS; LoginCallbackListener receives the result.
 */
package com.taldetor.android.facebook.activity;

import garteto.facebook.SessionUtils;
import garteto.facebook.FacebookCookies;

class LoginStartRunnable
    implements Runnable
{
    final FacebookAccountsActivity activity;

    LoginStartRunnable(FacebookAccountsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Drop the current session before asking for a new login
        activity.session.setAccessToken((String) null);
        FacebookCookies.clearCookies(activity);
        SessionUtils.clear(activity.getApplicationContext());
        activity.session.authorize(activity, FacebookControllerActivity.PERMISSIONS, new LoginCallbackListener(this));
    }
}
