/*
 * Handles one page of tagged photos for FacebookMyTagsActivity. Each entry is mapped to an Album,
 * and the paging next and previous paths are stored in nextPath and previousPath. The page is
 * then shown either as the first page or appended, depending on loadingMore. An error response
 * that mentions a token or signature problem closes the activity with result code 128.
 */
package com.taldetor.android.facebook.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import garteto.facebook.Album;
import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;

public class MyTagsPageRequestListener extends BaseRequestListener {

    final FacebookMyTagsActivity activity;

    public MyTagsPageRequestListener(FacebookMyTagsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String s, Object o) {
        try {
            DebugLog.log(FacebookMyTagsActivity.LOG_TAG, s);
            // The string is parsed twice. This parse checks for an error object and reads paging;
            // FacebookCookies.parseResponse supplies data.
            JSONObject json = new JSONObject(s);

            if (!json.has("error")) {
                JSONArray data = FacebookCookies.parseResponse(s).getJSONArray("data");

                // An empty page shows the error message but does not return, so the paging steps
                // below still run.
                if (data.length() == 0) {
                    System.out.println("user data is empty.");
                    activity.runOnUiThread(new ErrorMessageRunnable(this));
                }

                ArrayList<Album> images = new ArrayList<Album>();

                for(int i = 0; i < data.length(); i ++) {
                    Album album = new Album();
                    album.setId(data.getJSONObject(i).getString("id"));
                    album.setPicture(data.getJSONObject(i).getString("source"));
                    // The link is the picture URL with every _s replaced by _a.
                    album.setLink(data.getJSONObject(i).getString("picture").replace("_s", "_a"));
                    images.add(album);
                }

                // If next equals the stored path, the same page came back. The More button is
                // hidden and nothing is rendered. An empty next (the last page) never counts as
                // the same page.
                String next = json.getJSONObject("paging").optString("next");
                if (next.length() > 0 && activity.nextPath.equals(next)) {
                    activity.runOnUiThread(new HideMoreButtonRunnable(this));
                    return;
                }
                activity.nextPath = next;
                activity.previousPath = json.getJSONObject("paging").optString("previous");

                DebugLog.log(FacebookMyTagsActivity.LOG_TAG + " : previous graphPath = " + activity.previousPath);
                DebugLog.log(FacebookMyTagsActivity.LOG_TAG + " : next graphPath = " + activity.nextPath);

                // loadingMore chooses between showTagsPage for a first page and renderTags for
                // adding to what is already shown.
                if (!activity.loadingMore) {
                    activity.showTagsPage(images);
                } else {
                    activity.renderTags(images);
                }
            } else {
                String message = json.getJSONObject("error").getString("message");
                if (message.contains("validating access token") || message.contains("Invalid") || message.contains("Bad signature")) {
                    activity.setResult(128);
                    activity.finish();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new ErrorMessageRunnable(this));
        } catch (FacebookError e) {
            e.printStackTrace();
            activity.runOnUiThread(new ErrorMessageRunnable(this));
        }
    }
}
