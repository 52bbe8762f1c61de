/*
 * Dialog button handler that cancels the dialog and finishes the activity reached through
 * AccountRemovalRunnable, without setting a result or touching the session.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

class DismissAndFinishListener
    implements android.content.DialogInterface.OnClickListener
{

    DismissAndFinishListener(AccountRemovalRunnable accountremovalrunnable)
    {
        owner = accountremovalrunnable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
        owner.owner.activity.finish();
    }

    final AccountRemovalRunnable owner;
}
