/*
 * Handles the photos response for FriendAlbumFragment. Each entry of the data array becomes an
 * Album that is appended to the fragment's pictures list, and buildHtml then renders the grid. An
 * empty array posts CountUpdateRunnable to the UI thread instead. JSON and graph errors are only
 * logged.
 */
package garteto.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;

import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.facebook.Album;

public class AlbumsRequestCallback extends BaseRequestListener
{
    final FriendAlbumFragment owner;

    public AlbumsRequestCallback(FriendAlbumFragment fb)
    {
        this.owner = fb;
    }

    @Override
    public void onComplete(String response, Object state)
    {
        try 
        {
            if (owner.getActivity() != null)
            {
                JSONObject object = FacebookCookies.parse(response);
                JSONArray photos = object.getJSONArray("data");
                if (photos.length() != 0)
                {
                    for (int i = 0; i < photos.length(); i++)
                    {
                        Album album = new Album();
                        album.setId(photos.getJSONObject(i).getString("id"));
                        // Every "_s" in the picture URL becomes "_a", e.g. .../123_s.jpg becomes
                        // .../123_a.jpg. The source field becomes the image URL.
                        album.setUrl(photos.getJSONObject(i).getString("picture").replace("_s", "_a"));
                        album.setImageUrl(photos.getJSONObject(i).getString("source"));
                        // pictures is appended to and never cleared here, so each response handled
                        // adds to the list.
                        owner.pictures.add(album);
                    }
                    owner.buildHtml();
                }
                else
                {
                    owner.getActivity().runOnUiThread(new CountUpdateRunnable(this));
                }
            }
        }
        catch (JSONException e)
        {
            // A missing id, picture or source field stops the loop. Albums added before it stay in
            // pictures, but buildHtml is not called.
            DebugLog.log(FriendAlbumFragment.TAG, "JSON Error in response");
        }
        catch (FacebookError e)
        {
            DebugLog.log(FriendAlbumFragment.TAG, "Facebook Error: " + e.getMessage());
        }
    }
}
