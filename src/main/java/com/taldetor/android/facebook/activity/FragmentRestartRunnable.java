/*
 * Runnable that shows the LoginDialogHelper dialog for a FragmentActivity. It creates its Handler
 * when run, so it must run on a thread with a Looper.
 */
package com.taldetor.android.facebook.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import garteto.promo.LoginDialogHelper;

class FragmentRestartRunnable
    implements Runnable
{

    FragmentRestartRunnable(FragmentActivity fragmentactivity)
    {
        activity = fragmentactivity;
    }

    @Override
    public void run()
    {
        LoginDialogHelper.show(activity, new Handler());
    }

    private final FragmentActivity activity;
}
