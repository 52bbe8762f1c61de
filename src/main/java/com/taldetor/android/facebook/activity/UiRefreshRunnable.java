/*
 * Shows the LoginDialogHelper dialog over the activity held by AddAccountClickListener, with a
 * Handler bound to the thread that runs it.
 */
package com.taldetor.android.facebook.activity;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;

class UiRefreshRunnable
    implements Runnable
{
    final AddAccountClickListener holder;

    UiRefreshRunnable(AddAccountClickListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        LoginDialogHelper.show(holder.activity, new Handler());
    }
}
