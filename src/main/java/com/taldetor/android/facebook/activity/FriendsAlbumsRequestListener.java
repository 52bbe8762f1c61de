/*
 * Turns a friend's album list response into Album objects, appends them to the activity's albums
 * list, then has the activity render them with buildHtml. Each album's thumbnail URL is built from
 * its id and the access token of the activity's session. When the data array is empty,
 * AccountsLoadingTextRunnable runs on the UI thread instead.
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

public class FriendsAlbumsRequestListener extends BaseRequestListener {

    final FacebookFriendsAlbumsActivity activity;

    public FriendsAlbumsRequestListener(FacebookFriendsAlbumsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(final String jsonResponse, final Object state) {
        try {

            // The raw response is logged before parsing, so it appears in the log even when
            // parsing then fails.
            DebugLog.log("FacebookFriendsAlbumsActivity - ", jsonResponse);
            JSONObject json = FacebookCookies.parseResponse(jsonResponse);
            JSONArray data = json.getJSONArray("data");

            if (data.length() != 0) {
                for (int i = 0; i < data.length(); i++) {
                    // getString throws JSONException if id, name or link is missing. That stops
                    // the loop, leaves albums partly filled and skips buildHtml.
                    String id = data.getJSONObject(i).getString("id");
                    String name = data.getJSONObject(i).getString("name");
                    String link = data.getJSONObject(i).getString("link");
                    Album album = new Album();
                    album.setId(id);
                    album.setName(name);
                    album.setLink(link);
                    album.setPicture(AppConfig.facebookGraphUrl + id + "/picture?access_token=" + activity.facebookSession.getAccessToken());
                    activity.albums.add(album);
                }
                activity.buildHtml();
            }
            else {
                activity.runOnUiThread(new AccountsLoadingTextRunnable(this));
            }

        } catch (JSONException e) {
            DebugLog.log("FacebookFriendsAlbumsActivity - ", "JSON Error in response");
            activity.runOnUiThread(new AccountsLoadingTextRunnable(this));
        } catch (FacebookError e) {
            DebugLog.log("FacebookFriendsAlbumsActivity - ", "Facebook Error: " + e.getMessage());
            activity.runOnUiThread(new AccountsLoadingTextRunnable(this));
        }
    }
}
