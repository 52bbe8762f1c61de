/*
 * Links a tap in the albums web page to navigation. The page calls myAction with an album's index,
 * and the album at that index in owner.albums is opened in one of two ways, chosen by
 * owner.direct: in a FriendAlbumFragment inside the same activity, or in a new
 * FacebookFriendsPhotosActivity.
 */
package garteto.facebook;

import android.webkit.JavascriptInterface;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.taldetor.android.NoProGuard;
import com.taldetor.android.R;
import com.taldetor.android.facebook.activity.FacebookFriendsPhotosActivity;

import garteto.facebook.Album;

class AlbumSelectAction implements NoProGuard {

    final AlbumsFragment owner;

    AlbumSelectAction(AlbumsFragment fb) {
        this.owner = fb;
    }

    /**
     * The annotation exposes this method to page JavaScript. i must be a valid index into
     * owner.albums, or get throws.
     */
    @JavascriptInterface
    public void myAction(int i) {
        // In non-direct mode the extras are written onto the current activity's own intent.
        // FriendAlbumFragment.onCreate reads them from getActivity().getIntent() and throws when
        // the app id or album id is missing.
        if (!owner.direct) {
            Intent intent = owner.getActivity().getIntent();

            intent.putExtra("fbAppId", owner.appId);
            intent.putExtra("fbFriendAlbumId", ((Album) owner.albums.get(i)).getId());
            intent.putExtra("fbFriendAlbumName", ((Album) owner.albums.get(i)).getName());
            intent.putExtra("fbFriendImgUrl", owner.friendImageUrl);

            FriendAlbumFragment friendAlbumFragment = new FriendAlbumFragment();

            FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
            int containerId = R.id.main_content;
            transaction.replace(containerId, friendAlbumFragment);
            // Replaces the albums view in main_content without adding a back-stack entry.
            transaction.commit();
        } else {
            Intent intent = new Intent(owner.getActivity(), FacebookFriendsPhotosActivity.class);

            intent.putExtra("fbAppId", owner.appId);
            intent.putExtra("fbFriendAlbumId", ((Album) owner.albums.get(i)).getId());
            intent.putExtra("fbFriendAlbumName", ((Album) owner.albums.get(i)).getName());
            intent.putExtra("fbFriendImgUrl", owner.friendImageUrl);

            // Uses request code 0, and the result is delivered back to the owner fragment.
            owner.startActivityForResult(intent, 0);
        }
    }
}
