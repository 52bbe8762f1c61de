/*
 * Passes the raw response string of a tags request, unparsed, to TagUserInfoLoader, which runs on
 * the activity's UI thread.
 */
package com.taldetor.android.facebook.activity;

import garteto.facebook.BaseRequestListener;

public class MyTagsRequestListener extends BaseRequestListener {

    final FacebookMyTagsActivity activity;

    public MyTagsRequestListener(FacebookMyTagsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String s, Object o) {
        activity.runOnUiThread(new TagUserInfoLoader(this, s));
    }
}
