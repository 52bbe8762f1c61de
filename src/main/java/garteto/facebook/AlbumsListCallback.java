/*
 * Handles the albums-list response for FacebookAlbumsFragment. The JSON data array is parsed into
 * Album objects stored on the fragment, and the fragment is then asked to render them; if the
 * array is empty, NoAlbumsRunnable is posted to the UI thread instead. A JSONException ends in
 * closeWithError, which hides progress, shows an error toast and closes with code 10001. A
 * FacebookError first writes the stored account list back through
 * WebViewConfigurator.storeAccounts, using the session's token, and then takes the same close
 * path.
 */
package garteto.facebook;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;

import garteto.promo.FileJsonStore;
import garteto.promo.PromoUtils;
import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.facebook.Album;
import garteto.facebookutils.WebViewConfigurator;
import garteto.util.AppConfig;

public class AlbumsListCallback extends BaseRequestListener
{
    final FacebookAlbumsFragment owner;
    
    public AlbumsListCallback(FacebookAlbumsFragment fb)
    {
        this.owner = fb;
    }
    
    @Override
    public void onComplete(String response, Object state) 
    {
        try
        {
            DebugLog.log(FacebookAlbumsFragment.TAG, response);
            // A detached fragment ignores the response entirely, because every later step needs
            // its activity.
            if (owner.getActivity() != null)
            {
                JSONObject object = FacebookCookies.parse(response);
                JSONArray albums = object.getJSONArray("data");
                
                if (albums.length() != 0)
                {
                    // The list is replaced, not appended to, so handling a repeated response does
                    // not duplicate albums.
                    owner.albums = new ArrayList();
                    for (int i = 0; i < albums.length(); i++)
                    {
                        String albumId = albums.getJSONObject(i).getString("id");
                        // Albums without a name get the fixed label "PicsIn.com". id and link are
                        // required: a missing one throws JSONException, which aborts the whole
                        // list before anything is rendered.
                        String albumName = albums.getJSONObject(i).has("name") ? albums.getJSONObject(i).getString("name") : "PicsIn.com";
                        String url = albums.getJSONObject(i).getString("link");
                        Album album = new Album();

                        album.setId(albumId);
                        album.setName(albumName);
                        album.setUrl(url);
                        // For example, album id 123 gives <graph
                        // base>123/picture?access_token=<token>&type=album.
                        album.setImageUrl(AppConfig.facebookGraphUrl + albumId + "/picture?access_token=" + owner.session.getAccessToken() + "&type=album");
                        owner.albums.add(album);
                    }
                    // Called only after at least one album has been parsed into the new list.
                    owner.renderAlbums();
                }
                else
                {
                    owner.getActivity().runOnUiThread(new NoAlbumsRunnable(this));
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            DebugLog.log(FacebookAlbumsFragment.TAG, "JSON Error in response");
            closeWithError();
        }
        catch (FacebookError e)
        {
            FileJsonStore store = new FileJsonStore();
            // Reads the stored array with an empty-array default, so a missing store still yields
            // a list to pass on.
            JSONArray actualAccounts = store.readJsonArray(owner.getActivity(), "fbAccounts", new JSONArray());
            WebViewConfigurator.storeAccounts(owner.getActivity(), actualAccounts, owner.session.getAccessToken());
            closeWithError();
            DebugLog.log(FacebookAlbumsFragment.TAG, "Facebook Error: " + e.getMessage());
        }
    }

    /**
     * A failure in hideProgress is printed and ignored so that the toast and close still run.
     * onClose is not guarded, so listener must be non-null.
     */
    private void closeWithError()
    {
        try
        {
            owner.listener.hideProgress();
        }
        catch (Exception exe)
        {
            exe.printStackTrace();
        }
        PromoUtils.showToastResId(owner.getActivity(), R.string.pa_error_retrieving_albums);
        // 10001 is the same close code used by the other error and cancel paths in this package.
        owner.listener.onClose(10001);
    }
}
