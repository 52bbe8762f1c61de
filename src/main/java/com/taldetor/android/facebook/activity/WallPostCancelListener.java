/*
 * Cancel handler for a dialog opened by PostButtonListener. Cancelling ends the wall-post activity
 * with RESULT_OK and logs the cancellation.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.taldetor.android.DebugLog;

class WallPostCancelListener implements android.content.DialogInterface.OnCancelListener {

    WallPostCancelListener(PostButtonListener postbuttonlistener) {
        super();
        listener = postbuttonlistener;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        listener.activity.setResult(Activity.RESULT_OK);
        listener.activity.finish();
        DebugLog.logMessage("facebook wall post canceled.");
    }

    final PostButtonListener listener;
}
