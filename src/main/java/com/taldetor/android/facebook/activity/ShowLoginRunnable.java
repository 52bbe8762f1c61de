/*
 * Runnable that shows the LoginDialogHelper dialog over FacebookWallPostActivity, passing a new
 * Handler bound to the thread that runs it.
 */
package com.taldetor.android.facebook.activity;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;

class ShowLoginRunnable
    implements Runnable
{
    final FacebookWallPostActivity activity;

    ShowLoginRunnable(FacebookWallPostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        LoginDialogHelper.show(activity, new Handler());
    }
}
