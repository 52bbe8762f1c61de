package garteto.facebook;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;

import garteto.facebook.Album;
import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;

public class FeedResponseListener extends BaseRequestListener {
    final MyPhotosFragment controller;

    public FeedResponseListener(MyPhotosFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(final String response, final Object state) {
        try {
            DebugLog.log(MyPhotosFragment.TAG, response);
            final Activity activity = controller.getActivity();
            if (activity != null) {
                JSONObject obj = new JSONObject(response);
                JSONObject result = FacebookCookies.parse(response);
                JSONArray data = result.getJSONArray("data");
                if(data.length() == 0) {
                    activity.runOnUiThread(new ShowMessageTask(this));
                }
                ArrayList<Album> items = new ArrayList<Album>();
                for (int i = 0; i < data.length(); i++) {
                    Album item = new Album();
                    item.setId(data.getJSONObject(i).getString("id"));
                    item.setSource(data.getJSONObject(i).getString("source"));
                    item.setUrl(data.getJSONObject(i).getString("picture").replace("_s", "_a"));
                    items.add(item);
                }
                // The next page is the one already loaded, so there is nothing more to fetch. An
                // empty next (the last page) never counts as the same page.
                String next = obj.getJSONObject("paging").optString("next");
                if(next.length() > 0 && controller.nextPath.equals(next)) {
                    activity.runOnUiThread(new ShowMoreHiddenTask(this));

                } else {
                    controller.nextPath = next;
                    controller.previousPath = obj.getJSONObject("paging").optString("previous");
                    DebugLog.log(MyPhotosFragment.TAG + " : previous graphPath = " + controller.previousPath);
                    DebugLog.log(MyPhotosFragment.TAG + " : next graphPath = " + controller.nextPath);

                    if (!controller.loaded) {
                        controller.buildHtml(items);
                    } else {
                        controller.appendTags(items);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (FacebookError e) {
            e.printStackTrace();
        }
    }
}
