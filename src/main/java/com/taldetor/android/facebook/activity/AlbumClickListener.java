/*
 * JavaScript bridge for the albums page. myAction takes the index of a tapped album and opens
 * FacebookFriendsPhotosActivity for it. The intent carries the app id, the user's picture URL
 * built from the graph base URL, and the album's id and name.
 */
package com.taldetor.android.facebook.activity;

import android.webkit.JavascriptInterface;

import android.content.Intent;

import com.taldetor.android.NoProGuard;

import garteto.facebook.Album;
import garteto.util.AppConfig;

class AlbumClickListener implements NoProGuard {

    final FacebookMyAlbumsActivity activity;

    AlbumClickListener(FacebookMyAlbumsActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void myAction(int position) {
        Intent intent = new Intent(activity.context, FacebookFriendsPhotosActivity.class);
        intent.putExtra("fbAppId", activity.appId);
        intent.putExtra("fbFriendImgUrl", AppConfig.facebookGraphUrl + activity.userId + "/picture");
        // position indexes activity.albums directly, so the page's indices must follow that list's
        // order.
        intent.putExtra("fbFriendAlbumId", ((Album) activity.albums.get(position)).getId());
        intent.putExtra("fbFriendAlbumName", ((Album) activity.albums.get(position)).getName());
        activity.startActivityForResult(intent, 1);
    }
}
