/*
 * Returns the chosen photo to the caller: myAction(i) reads the Album at index i in
 * activity.photos, puts its getPath() under "path", and finishes with RESULT_OK (-1).
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import android.content.Intent;

import com.taldetor.android.NoProGuard;

import garteto.facebook.Album;

class PhotoSelectionListener
    implements NoProGuard
{
    final FacebookFriendsPhotosActivity activity;

    PhotoSelectionListener(FacebookFriendsPhotosActivity activity)
    {
        this.activity = activity;
    }

    @JavascriptInterface
    public void myAction(int i)
    {
        Intent intent = new Intent();
        intent.putExtra("path", ((Album)activity.photos.get(i)).getPath());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
