/*
 * On click, shows an indeterminate, cancelable progress dialog stored in activity.progressDialog,
 * with WallPostCancelListener as its cancel hook, and then starts a WallPostThread.
 */
package com.taldetor.android.facebook.activity;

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
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(0x7f070158), true, true, new WallPostCancelListener(this));
        (new WallPostThread(this)).start();
    }
}
