/*
 * On click, shows an indeterminate, cancelable progress dialog stored in activity.progressDialog,
 * with WallPostCancelListener as its cancel hook, and then starts a WallPostThread.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdland.R;
import android.app.ProgressDialog;
import android.view.View;

class PostButtonListener
    implements android.view.View.OnClickListener
{
    final FacebookWallPostActivity activity;

    PostButtonListener(FacebookWallPostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.loading_prefix), true, true, new WallPostCancelListener(this));
        (new WallPostThread(this)).start();
    }
}
