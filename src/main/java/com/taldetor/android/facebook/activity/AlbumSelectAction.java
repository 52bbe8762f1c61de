/*
 * Acts on the album at a given position in activity.albums. When direct is false, it returns the
 * album id, album name, app id and friend image URL as the activity result and finishes. When
 * direct is true, it opens FacebookFriendsPhotosActivity for a result with the same extras.
 */
package com.taldetor.android.facebook.activity;

import android.webkit.JavascriptInterface;

import android.app.Activity;
import android.content.Intent;

import com.taldetor.android.NoProGuard;

class AlbumSelectAction implements NoProGuard {

    final FacebookFriendsAlbumsActivity activity;

    AlbumSelectAction(FacebookFriendsAlbumsActivity activity){
        this.activity = activity;
    }

    /**
     * position must be a valid index into activity.albums, or get throws
     * IndexOutOfBoundsException.
     */
    @JavascriptInterface
    public void myAction(int position) {
        Intent intent = null;
        if (!activity.direct) {
            intent = new Intent();
            intent.putExtra("fbAppId", activity.fbAppId);
            intent.putExtra("fbFriendAlbumId", activity.albums.get(position).getId());
            intent.putExtra("fbFriendAlbumName", activity.albums.get(position).getName());
            intent.putExtra("fbFriendImgUrl", activity.selectedFriendImageUrl);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            intent = new Intent(activity.context, FacebookFriendsPhotosActivity.class);
            intent.putExtra("fbAppId", activity.fbAppId);
            intent.putExtra("fbFriendAlbumId", activity.albums.get(position).getId());
            intent.putExtra("fbFriendAlbumName", activity.albums.get(position).getName());
            intent.putExtra("fbFriendImgUrl", activity.selectedFriendImageUrl);
            activity.startActivityForResult(intent, 0);
        }
    }
}
