/*
 * Closes the activity's managed dialog with id 16 when the bound view is clicked; any exception
 * from the dismissal is not caught here.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;
import android.view.View.OnClickListener;

class Dialog16DismissListener implements OnClickListener
{
    final MainActivity activity;

    Dialog16DismissListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.dismissDialog(16);
    }
}
