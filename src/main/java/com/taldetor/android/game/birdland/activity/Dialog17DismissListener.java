/*
 * Click handler that closes managed dialog 17 and leaves every preference untouched.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;
import android.view.View.OnClickListener;

class Dialog17DismissListener implements OnClickListener
{
    final MainActivity activity;

    Dialog17DismissListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Any exception thrown by the dismissal is caught and ignored, so the click never passes
        // an error on.
        try
        {
            activity.dismissDialog(17);
        }
        catch (Exception e)
        {
        }
    }
}
