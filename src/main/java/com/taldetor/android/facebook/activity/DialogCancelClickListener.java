/*
 * Dialog button handler owned by LogoutDialogRunnable: any button press cancels the dialog, which
 * also fires the dialog's cancel listener if one is set, and does nothing else.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

class DialogCancelClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final LogoutDialogRunnable holder;

    DialogCancelClickListener(LogoutDialogRunnable holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int i)
    {
        dialog.cancel();
    }
}
