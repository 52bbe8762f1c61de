/*
 * Loads the user's friend list on a background thread with an FQL query and stores the resulting
 * array in activity.friendsArray. It optionally puts the current user in the first slot. It then
 * loads the friends page asset into the WebView and dismisses progress on the UI thread.
 */
package com.taldetor.android.facebook.activity;

import java.net.URLEncoder;

import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import garteto.promo.NetworkUtils;
import garteto.util.AppConfig;

class FriendsFqlThread extends Thread {

    final FacebookFriendsActivity activity;

    FriendsFqlThread(FacebookFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String query = "SELECT uid, name FROM user WHERE uid IN (SELECT uid1 FROM friend WHERE uid2=me())";
            // The query and the token are both URL-encoded because they go into the query string.
            String param1 = URLEncoder.encode(query);
            String param2 = URLEncoder.encode(activity.facebookSession.getAccessToken());
            String path = AppConfig.facebookApiUrl + "method/fql.query?query=" + param1 + "&access_token=" + param2 + "&format=json";
            JSONObject object = new JSONObject();
            object.put("uid", activity.userId);
            object.put("name", activity.userName);
            DebugLog.log("FacebookFriendsActivity - ", "fb friends from non context: requesting ...");
            activity.friendsJson = NetworkUtils.fetchJsonArray(path);
            if (activity.returnFriendId) {
                // The current user's uid and name go first, ahead of every friend.
                for (int i = activity.friendsJson.length(); i > 0; i--) activity.friendsJson.put(i, activity.friendsJson.get(i - 1));
                activity.friendsJson.put(0, object);
            }
            DebugLog.log("FacebookFriendsActivity - ", "friends response: " + activity.friendsJson.toString());
            DebugLog.log("FacebookFriendsActivity - ", "friends count : " + activity.friendsJson.length());
            // WebView calls belong on the UI thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.webView.loadUrl("file:///android_asset/friends.html");
                }
            });
            activity.runOnUiThread(new DismissProgressRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
