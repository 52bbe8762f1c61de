/*
 * Finishes the news feed activity whenever the dialog this is attached to is cancelled, for
 * example with the back key.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

class NewsFeedsCancelListener implements DialogInterface.OnCancelListener {
    final FacebookGetUserNewFeeds activity;

    NewsFeedsCancelListener(FacebookGetUserNewFeeds activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
