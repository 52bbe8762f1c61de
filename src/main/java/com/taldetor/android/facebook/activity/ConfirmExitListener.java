/*
 * Dialog button handler for the activity reached through AccountRemovalRunnable. It closes the
 * dialog, finishes the activity with result code 129, then asks UserSessionRequest to remove the
 * Facebook connection, reporting back to ExitCallback.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

import garteto.session.UserSessionRequest;

class ConfirmExitListener implements android.content.DialogInterface.OnClickListener {
    final AccountRemovalRunnable owner;

    ConfirmExitListener(AccountRemovalRunnable accountremovalrunnable) {
        super();
        owner = accountremovalrunnable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        UserSessionRequest usersessionrequest = new UserSessionRequest(new ExitCallback(this));
        dialoginterface.cancel();
        owner.owner.activity.setResult(129);
        owner.owner.activity.finish();
        usersessionrequest.removeFacebookConnection();
    }
}
