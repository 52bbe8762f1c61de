/*
 * Converts the current user's album list response into Album objects for FacebookMyAlbumsActivity,
 * then calls buildAlbumsHtml to render them. An empty list runs NoAlbumsRunnable on the UI thread
 * instead. MyAlbumsLoadListener issues this request after the profile response arrives.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import garteto.facebook.Album;
import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.util.AppConfig;

public class MyAlbumsRequestListener extends BaseRequestListener {

    final FacebookMyAlbumsActivity activity;

    public MyAlbumsRequestListener(FacebookMyAlbumsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(final String jsonResponse, final Object state) {
        try {
            DebugLog.log(FacebookMyAlbumsActivity.logTag, jsonResponse);
            JSONObject json = FacebookCookies.parseResponse(jsonResponse);
            JSONArray data = json.getJSONArray("data");
            if (data.length() != 0) {
                for (int i = 0; i < data.length(); i++) {

                    String id = data.getJSONObject(i).getString("id");
                    // Unlike id and link, name is optional: a missing name falls back to a fixed
                    // placeholder string instead of throwing.
                    String name = data.getJSONObject(i).has("name") ? data.getJSONObject(i).getString("name") : "PhotoApp.example";
                    String link = data.getJSONObject(i).getString("link");

                    Album album = new Album();
                    album.setId(id);
                    album.setName(name);
                    album.setLink(link);
                    // The thumbnail URL embeds the session's access token as it stands when the
                    // response is handled.
                    album.setPicture(AppConfig.facebookGraphUrl + id + "/picture?access_token=" + activity.facebookSession.getAccessToken());
                    activity.albums.add(album);

                }
                // This is reached only when every entry parsed; a JSONException partway through
                // the loop skips rendering, and the albums added so far stay in the list.
                activity.buildAlbumsHtml();
            }
            else {
                activity.runOnUiThread(new NoAlbumsRunnable(this));
            }

            } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log(FacebookMyAlbumsActivity.logTag, "JSON Error in response");
        } catch (FacebookError e) {
            DebugLog.log(FacebookMyAlbumsActivity.logTag, "Facebook Error: " + e.getMessage());
        }
    }
}
