/*
 * Click handler that finishes the news feed activity, whichever view it is attached to.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;

class NewsFeedsCloseListener implements View.OnClickListener {
    final FacebookGetUserNewFeeds activity;

    NewsFeedsCloseListener(FacebookGetUserNewFeeds activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
