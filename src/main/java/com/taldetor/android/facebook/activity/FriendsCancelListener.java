/*
 * Finishes FacebookFriendsActivity whenever the dialog this listener is attached to is cancelled,
 * instead of only closing the dialog.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

class FriendsCancelListener implements DialogInterface.OnCancelListener {

    final FacebookFriendsActivity activity;

    FriendsCancelListener(FacebookFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
