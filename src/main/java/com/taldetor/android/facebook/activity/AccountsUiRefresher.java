/*
 * Runnable that only shows the LoginDialogHelper dialog over FacebookAccountsActivity, with a
 * Handler bound to the thread that runs it.
 */
package com.taldetor.android.facebook.activity;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;

class AccountsUiRefresher
    implements Runnable
{
    final FacebookAccountsActivity activity;

    AccountsUiRefresher(FacebookAccountsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        LoginDialogHelper.show(activity, new Handler());
    }
}
