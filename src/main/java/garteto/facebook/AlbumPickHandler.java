/*
 * Handles a tap on an album in FacebookAlbumsFragment. It puts the app id, the chosen album's id
 * and name, and the owner's profile picture address from albumsFragment.userId onto the activity
 * intent. It then shows a new FriendAlbumFragment in the shared content container.
 */
package garteto.facebook;

import com.taldetor.android.game.birdland.R;
import android.webkit.JavascriptInterface;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.taldetor.android.NoProGuard;

import garteto.facebook.Album;
import garteto.util.AppConfig;

class AlbumPickHandler implements NoProGuard {
    
    final FacebookAlbumsFragment albumsFragment;

    AlbumPickHandler(FacebookAlbumsFragment fragment) {
        this.albumsFragment = fragment;
    }
    
    /**
     * albumNumber indexes albumsFragment.albums directly, so it must lie within that list's range,
     * or get throws before any extra is written.
     */
    @JavascriptInterface
    public void myAction(int albumNumber) {

        Intent intent = albumsFragment.getActivity().getIntent();
        
        intent.putExtra("fbAppId", albumsFragment.appId);
        intent.putExtra("fbFriendAlbumId", ((Album) albumsFragment.albums.get(albumNumber)).getId());
        intent.putExtra("fbFriendAlbumName", ((Album) albumsFragment.albums.get(albumNumber)).getName());
        intent.putExtra("fbFriendImgUrl", AppConfig.facebookGraphUrl + albumsFragment.userId + "/picture");
        
        Fragment currentFragment = new FriendAlbumFragment();
        FragmentTransaction ft = albumsFragment.getFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, currentFragment);
        ft.commit();
    }

}
