package garteto.facebook;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;

import garteto.facebook.Album;
import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.util.AppConfig;

public class AlbumsResponseListener extends BaseRequestListener {
    final AlbumsFragment owner;

    public AlbumsResponseListener(AlbumsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(final String response, final Object state) {
        try {
            DebugLog.log(AlbumsFragment.TAG,response);
            final Activity activity = owner.getActivity();
            if (activity != null) {
                JSONObject result = FacebookCookies.parse(response);
                JSONArray data = result.getJSONArray("data");
                if(data.length() != 0) {
                    owner.albums = new ArrayList<Album>();
                    String id, name, link;
                    for (int i = 0; i < data.length(); i++) {
                        id = data.getJSONObject(i).getString("id");
                        name = data.getJSONObject(i).getString("name");
                        link = data.getJSONObject(i).getString("link");
                        Album album = new Album();
                        album.setId(id);
                        album.setName(name);
                        album.setUrl(link);
                        album.setSource(AppConfig.facebookGraphUrl + id + "/picture?access_token=" + owner.session.getAccessToken());
                        owner.albums.add(album);
                    }
                    owner.renderAlbums();
                }else{
                    activity.runOnUiThread(new ShowErrorTask(this));
                }
            }
        } catch (JSONException e) {
            DebugLog.log(AlbumsFragment.TAG,"JSON Error in response");
        } catch (FacebookError e) {
            DebugLog.log(AlbumsFragment.TAG,"Facebook Error: " + e.getMessage());
        }
    }
}
