/*
 * Cancel button handler for FacebookFriendsAlbumsActivity: sets RESULT_CANCELED (0) without data
 * and finishes.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.view.View;

class AlbumsCancelListener
    implements android.view.View.OnClickListener
{
    final FacebookFriendsAlbumsActivity activity;

    AlbumsCancelListener(FacebookFriendsAlbumsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
