/*
 * Dialog cancel hook: cancelling the dialog finishes FacebookFriendsPhotosActivity without setting
 * a result here, so the caller sees whatever result was set earlier.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

class FriendsPhotosCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final FacebookFriendsPhotosActivity activity;

    FriendsPhotosCancelListener(FacebookFriendsPhotosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.finish();
    }
}
