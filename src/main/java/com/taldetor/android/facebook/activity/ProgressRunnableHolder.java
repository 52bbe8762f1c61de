/*
 * myAction(i) queues ProgressDialogRunnable on the UI thread, then returns photoUrls[i] under
 * "path" with every "_s" replaced by "_n" (for example, a_s.jpg becomes a_n.jpg), sets RESULT_OK
 * and finishes.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import android.content.Intent;

import com.taldetor.android.NoProGuard;

class ProgressRunnableHolder
    implements NoProGuard
{
    final FacebookGetUserNewFeeds activity;

    ProgressRunnableHolder(FacebookGetUserNewFeeds activity)
    {
        this.activity = activity;
    }

    @JavascriptInterface
    public void myAction(int i)
    {
        activity.runOnUiThread(new ProgressDialogRunnable(this));
        Intent intent = new Intent();
        intent.putExtra("path", ((String)activity.photoUrls.get(i)).replace("_s", "_n"));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
