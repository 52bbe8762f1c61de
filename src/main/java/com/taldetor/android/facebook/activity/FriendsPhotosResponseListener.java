/*
 * Turns a photos reply into Album entries on the activity's photos list and then builds the page
 * html. An empty "data" array, a JSON error or a Facebook error instead posts a
 * PhotoCountUpdateRunnable to the UI thread. That runnable dismisses the progress dialog and sets
 * the header text.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;

import garteto.facebook.Album;
import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;

public class FriendsPhotosResponseListener extends BaseRequestListener {

    final FacebookFriendsPhotosActivity activity;

    public FriendsPhotosResponseListener(FacebookFriendsPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        try {
            JSONArray json = FacebookCookies.parseJson(response).getJSONArray("data");
            if (json.length() != 0) {
                for (int i = 0; i < json.length(); i++) {
                    Album album = new Album();
                    // replace changes every "_s" in the URL, not only the last one; for example
                    // "a_s_s.jpg" becomes "a_a_a.jpg".
                    album.setPictureUrl(json.getJSONObject(i).getString("picture").replace("_s", "_a"));
                    album.setSourceUrl(json.getJSONObject(i).getString("source"));
                    // Photos are appended to the existing list, so entries from an earlier reply
                    // stay in place.
                    activity.photos.add(album);
                }
                activity.buildHtml();
                return;
            }
            activity.runOnUiThread(new PhotoCountUpdateRunnable(this));
        } catch (JSONException e) {
            DebugLog.log(FacebookFriendsPhotosActivity.LOG_TAG, "JSON Error in response");
            activity.runOnUiThread(new PhotoCountUpdateRunnable(this));
        } catch (FacebookError e1) {
            DebugLog.log(FacebookFriendsPhotosActivity.LOG_TAG, "Facebook Error: " + e1.getMessage());
            activity.runOnUiThread(new PhotoCountUpdateRunnable(this));
        }
    }
}
