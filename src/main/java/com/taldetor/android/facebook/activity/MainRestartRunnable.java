/*
 * Runnable that shows the LoginDialogHelper dialog for FacebookMainActivity. It creates its
 * Handler when run, so it needs a thread with a Looper.
 */
package com.taldetor.android.facebook.activity;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;

class MainRestartRunnable
    implements Runnable
{

    MainRestartRunnable(FacebookMainActivity facebookmainactivity)
    {
        activity = facebookmainactivity;
    }

    @Override
    public void run()
    {
        LoginDialogHelper.show(activity, new Handler());
    }

    final FacebookMainActivity activity;
}
