/*
 * Passes each wall-post reply, still as the raw unparsed string, to a ProfileLoadTask run on the
 * activity's UI thread.
 */
package com.taldetor.android.facebook.activity;

import garteto.facebook.BaseRequestListener;

public class WallPostResponseListener extends BaseRequestListener {

    final FacebookWallPostActivity activity;

    public WallPostResponseListener(FacebookWallPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        activity.runOnUiThread(new ProfileLoadTask(this, response));
    }
}
