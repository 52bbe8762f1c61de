/*
 * Receives the album list response and posts a FacebookAlbumsResponseHandler to the UI thread,
 * along with a flag that makes it pick the first album rather than show the list.
 */
package com.taldetor.android.facebook.upload;

import garteto.facebook.BaseRequestListener;

public class FacebookAlbumsRequestListener extends BaseRequestListener
{
    final FacebookChooseAlbumActivity activity;
    boolean autoSelectFirst = false;

    public FacebookAlbumsRequestListener(FacebookChooseAlbumActivity paramFacebookChooseAlbumActivity, boolean paramBoolean)
    {
        this.activity = paramFacebookChooseAlbumActivity;
        this.autoSelectFirst = paramBoolean;
    }

    public void onComplete(String paramString, Object paramObject)
    {
        // The response text is the only data passed on; paramObject is not forwarded.
        this.activity.runOnUiThread(new FacebookAlbumsResponseHandler(this, paramString));
    }
}
