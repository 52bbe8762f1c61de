/*
 * Dialog cancel hook for FacebookFriendsAlbumsActivity: cancelling finishes the activity without
 * setting a result here, so the caller sees whatever result was set earlier.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

class AlbumsCancelDialogListener
    implements android.content.DialogInterface.OnCancelListener
{
    final FacebookFriendsAlbumsActivity activity;

    AlbumsCancelDialogListener(FacebookFriendsAlbumsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.finish();
    }
}
