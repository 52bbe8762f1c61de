/*
 * Shows a cancelable, indeterminate "please wait" dialog for the activity reached through
 * ProgressRunnableHolder, and skips it when the activity is finishing. Cancelling the dialog
 * finishes the activity through FinishOnCancelListener.
 */
package com.taldetor.android.facebook.activity;

import android.app.ProgressDialog;

import com.taldetor.android.R;

class ProgressDialogRunnable implements Runnable {

    ProgressDialogRunnable(ProgressRunnableHolder progressrunnableholder) {
        super();
        holder = progressrunnableholder;
    }

    @Override
    public void run() {
        if(!holder.activity.isFinishing())
            ProgressDialog.show(holder.activity.context, "", holder.activity.getString(R.string.msg_please_wait), true, true, new FinishOnCancelListener(this));
    }

    final ProgressRunnableHolder holder;
}
