/*
 * Click handler that closes managed dialog 17 and then turns notifications off in the shared
 * preferences singleton.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;
import android.view.View.OnClickListener;

import garteto.game.AppPreferences;

class Dialog17DismissAndMuteListener implements OnClickListener
{
    final MainActivity activity;

    Dialog17DismissAndMuteListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // Dismissal runs first inside the try, so if it throws, the notification setting stays
            // unchanged; any exception is swallowed.
            activity.dismissDialog(17);
            AppPreferences.getInstance().setNotificationsOn(false);
        }
        catch (Exception e)
        {
        }
    }
}
