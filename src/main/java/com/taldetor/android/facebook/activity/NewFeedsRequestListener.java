/*
 * Parses a news feed response and collects the picture URLs of photo, video and link entries into
 * the activity's photoUrls list, then has the activity build its feed HTML. An empty data array
 * instead runs DismissProgressRunnable2 on the UI thread, which dismisses progress and shows a
 * no-feeds title.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;

public class NewFeedsRequestListener extends BaseRequestListener {

    final FacebookGetUserNewFeeds activity;

    public NewFeedsRequestListener(FacebookGetUserNewFeeds activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(final String jsonResponse, final Object state) {
        try {
            JSONObject json = FacebookCookies.parseResponse(jsonResponse);
            JSONArray data = json.getJSONArray("data");
            if (data.length() != 0) {
                for (int i = 0; i < data.length(); i++) {
                    String type = data.getJSONObject(i).getString("type");
                    if (type.equals(FacebookGetUserNewFeeds.mediaTypePhoto) || type.equals(FacebookGetUserNewFeeds.mediaTypeVideo) || type.equals(FacebookGetUserNewFeeds.mediaTypeLink)) {
                        // Entries of an accepted type that have no picture field are skipped, so
                        // photoUrls can end up shorter than data.
                        if (data.getJSONObject(i).has("picture")) {
                            activity.photoUrls.add(data.getJSONObject(i).getString("picture"));
                        }
                    }
                }
                activity.buildFeedHtml();
            }
            else {
                activity.runOnUiThread(new DismissProgressRunnable2(this));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error ends processing here, so buildFeedHtml is not called and the dismiss
            // runnable is run instead.
            DebugLog.log("FacebookGetUserNewFeeds - ", "JSON Error in response");
            activity.runOnUiThread(new DismissProgressRunnable2(this));
        } catch (FacebookError e) {
            DebugLog.log("FacebookGetUserNewFeeds - ", "Facebook Error: " + e.getMessage());
            activity.runOnUiThread(new DismissProgressRunnable2(this));
        }
    }
}
