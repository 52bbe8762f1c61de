/*
 * Object exposed to page JavaScript for FacebookMyTagsActivity. myAction returns the chosen
 * picture with RESULT_OK and closes the activity, and getMoreTags loads the next page from the
 * activity's nextPath.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import android.content.Intent;

import com.taldetor.android.NoProGuard;

class MyTagsCallback
    implements NoProGuard
{

    MyTagsCallback(FacebookMyTagsActivity facebookmytagsactivity)
    {
        activity = facebookmytagsactivity;
    }

    @JavascriptInterface
    public void myAction(final String picName)
    {
        Intent intent = new Intent();
        intent.putExtra("path", picName);
        // The chosen picture name goes back as "path".
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * JavaScript interface methods run on the WebView's bridge thread, not the UI thread.
     */
    @JavascriptInterface
    public void getMoreTags()
    {
        activity.loadPhotos(activity.nextPath);
    }

    final FacebookMyTagsActivity activity;
}
