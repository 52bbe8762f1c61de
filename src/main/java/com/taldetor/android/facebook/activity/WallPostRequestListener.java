/*
 * Receives the reply to the feed POST. It hides the activity's progress dialog on the callback
 * thread, then passes the response to WallPostResultRunnable on the UI thread.
 */
package com.taldetor.android.facebook.activity;

import garteto.facebook.BaseRequestListener;
import garteto.util.ProgressHelper;

public class WallPostRequestListener extends BaseRequestListener {



    public WallPostRequestListener(FacebookWallPostActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        ProgressHelper.hideProgress(activity, activity.progressDialog);
        activity.runOnUiThread(new WallPostResultRunnable(this, response));
    }

    final FacebookWallPostActivity activity;
}
