/*
 * Click handler that closes managed dialog 4 on its activity; unlike the dialog 17 handlers, it
 * lets any exception from the dismissal propagate.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;
import android.view.View.OnClickListener;

class Dialog4DismissListener implements OnClickListener
{
    final MainActivity activity;

    Dialog4DismissListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.dismissDialog(4);                            
    }
}
