/*
 * Refreshes the photos screen after its data arrives. It dismisses the progress dialog when that
 * is possible, sets the title to albumName (or a resource string when the name is empty), and
 * loads a small header page into photosView when friendName is not empty. Finally it reloads
 * webView with activity.html.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdland.R;
import android.text.TextUtils;

class FriendsPhotosPageUpdater
    implements Runnable
{
    final FacebookFriendsPhotosActivity activity;

    FriendsPhotosPageUpdater(FacebookFriendsPhotosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
            activity.progressDialog.dismiss();
        // With the literal on the left, a null albumName does not throw here; it reaches setText
        // as null.
        activity.headerText.setText("".equals(activity.albumName) ? activity.getString(R.string.untitled_album) : activity.albumName);
        // Here equals is called on the field itself, so friendName must not be null.
        if(!activity.friendImageUrl.equals(""))
        {
            activity.headerWebView.getSettings().setJavaScriptEnabled(true);
            String html = (new StringBuilder())
                    .append("<html><head>")
                    .append("<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,")
                    .append("initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />")
                    .append("</head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">")
                    .append("<div style=\"width:25px;height:25px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;\">")
                    .append("<img src='").append(TextUtils.htmlEncode(activity.friendImageUrl)).append("' style=\"width:25px;height:25px;\" />")
                    .append("</div></body></html>").toString();
            activity.headerWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
        // The view is cleared and sent to a blank page before the new markup loads, so earlier
        // content does not remain.
        activity.webView.clearView();
        activity.webView.removeAllViews();
        activity.webView.loadUrl("about:blank");
        activity.webView.loadDataWithBaseURL(null, activity.html, "text/html", "utf-8", null);
    }
}
