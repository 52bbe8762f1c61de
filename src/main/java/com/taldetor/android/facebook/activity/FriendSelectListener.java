/*
 * JavaScript bridge for the friends page. onClick stores the chosen friend's id, name and square
 * picture URL on the activity. It then either hands the friend back to the calling activity or
 * opens that friend's albums. sendJson passes the activity's friends JSON back to the page by
 * calling the page's getJson function.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import android.content.Intent;

import com.taldetor.android.NoProGuard;
import garteto.util.AppConfig;

class FriendSelectListener implements NoProGuard {
    final FacebookFriendsActivity activity;

    FriendSelectListener(FacebookFriendsActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onClick(String friendId, String friendName) {
        activity.selectedFriendId = friendId;
        activity.selectedFriendName = friendName;
        activity.selectedFriendImageUrl = AppConfig.facebookGraphUrl + activity.selectedFriendId + "/picture?type=square";
        Intent intent;
        // returnFriendId is tested before friendWall, so with both set the caller receives
        // RESULT_OK. friendWall alone returns result code 130 with the same extras.
        if (activity.returnFriendId) {
            intent = new Intent();
            intent.putExtra("friendId", activity.selectedFriendId);
            intent.putExtra("friendName", activity.selectedFriendName);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (activity.friendWall) {
            intent = new Intent();
            intent.putExtra("friendId", activity.selectedFriendId);
            intent.putExtra("friendName", activity.selectedFriendName);
            activity.setResult(130, intent);
            activity.finish();
        } else {
            // With neither flag set, openAlbums works from the selection fields just stored on the
            // activity.
            activity.openAlbums();
        }
    }

    @JavascriptInterface
    public void sendJson() {
        // The bridge runs on its own thread; WebView calls belong on the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The JSON text is spliced in as the call's literal argument, so friendsJson must
                // be set before the page calls sendJson.
                activity.webView.loadUrl("javascript:getJson(" + activity.friendsJson.toString() + ");");
            }
        });
    }
}
