/*
 * Bridge for clicks on photos. It collects every picture's id and thumbnail URL into parallel
 * arrays and passes them, with the clicked picture's source and position, to the owner's listener.
 */
package garteto.facebook;

import android.webkit.JavascriptInterface;

import com.taldetor.android.NoProGuard;

import garteto.facebook.Album;

class TagClickListener
    implements NoProGuard
{

    final FriendAlbumFragment owner;

    TagClickListener(FriendAlbumFragment friendalbumfragment)
    {
        owner = friendalbumfragment;
    }

    // called by name from the page's JavaScript
    @JavascriptInterface
    public void myAction(int position)
    {
        // position comes from the page and must lie between 0 and size - 1, otherwise the get
        // below throws.
        int size = owner.pictures.size();
        String ids[] = new String[size];
        String thumbnailUrls[] = new String[size];
        for (int i = 0; i < size; i++)
        {
            ids[i] = ((Album)owner.pictures.get(i)).getId();
            thumbnailUrls[i] = ((Album)owner.pictures.get(i)).getThumbnailUrl();
        }

        owner.listener.onFileChosen(((Album)owner.pictures.get(position)).getSource(), true, ids, thumbnailUrls, position);
    }
}
