/*
 * Click handler that only calls activity.showAccountError() on FacebookAccountsActivity; the
 * clicked view is ignored.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;

class AccountsRefreshClickListener
    implements android.view.View.OnClickListener
{
    final FacebookAccountsActivity activity;

    AccountsRefreshClickListener(FacebookAccountsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showAccountError();
    }
}
