/*
 * Finishes the activity reached through ProgressDialogRunnable when its progress dialog is
 * cancelled, so backing out of the wait also leaves the screen.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

class FinishOnCancelListener implements android.content.DialogInterface.OnCancelListener {

    FinishOnCancelListener(ProgressDialogRunnable progressdialogrunnable) {
        super();
        holder = progressdialogrunnable;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        holder.holder.activity.finish();
    }

    final ProgressDialogRunnable holder;
}
