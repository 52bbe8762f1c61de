/*
 * Refreshes the friend-albums screen. It dismisses the progress dialog when that is possible,
 * titles the page with friendName plus "'s Albums", shows the friend's picture in summaryView when
 * friendImageUrl is not empty, and reloads albumsWebView with activity.html. All steps share one
 * try, so an error at any step skips the ones after it.
 */
package com.taldetor.android.facebook.activity;

import android.text.TextUtils;

class AlbumsPageUpdater
    implements Runnable
{
    final FacebookFriendsAlbumsActivity activity;

    AlbumsPageUpdater(FacebookFriendsAlbumsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();
            // String.valueOf turns a null friendName into "null" rather than throwing; a
            // friendName of X gives the title "X's Albums".
            activity.headerText.setText((new StringBuilder(String.valueOf(activity.selectedFriendName))).append("'s Albums").toString());
            // friendImageUrl must not be null; a null throws here and also skips the albums reload
            // below.
            if(!activity.selectedFriendImageUrl.equals(""))
            {
                activity.headerWebView.getSettings().setJavaScriptEnabled(true);
                // The URL is HTML-escaped so that it stays inside the src attribute.
                String html = (new StringBuilder("<html><head></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:25px;height:25px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;\"><img src='")).append(TextUtils.htmlEncode(activity.selectedFriendImageUrl)).append("' style=\"width:25px;height:25px;\" /></div></body></html>").toString();
                activity.headerWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
            activity.webView.clearView();
            activity.webView.removeAllViews();
            activity.webView.loadUrl("about:blank");
            activity.webView.loadDataWithBaseURL(null, activity.html, "text/html", "utf-8", null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
