package garteto.facebook;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;

import garteto.fbutils.Album;
import garteto.fbsdk.BaseRequestListener;
import garteto.fbsdk.FacebookCookies;
import garteto.fbsdk.FacebookError;

public class FeedResponseListener extends BaseRequestListener {
    final FeedController controller;

    public FeedResponseListener(FeedController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(final String response, final Object state) {
        try {
            DebugLog.log(FeedController.TAG, response);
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
                // The next page is the one already loaded, so there is nothing more to fetch
                if(controller.nextPath.equals(obj.getJSONObject("paging").getString("next"))) {
                    activity.runOnUiThread(new ShowMoreHiddenTask(this));

                } else {
                    controller.nextPath = obj.getJSONObject("paging").getString("next");
                    controller.previousPath = obj.getJSONObject("paging").getString("previous");
                    DebugLog.log(FeedController.TAG + " : previous graphPath = " + controller.previousPath);
                    DebugLog.log(FeedController.TAG + " : next graphPath = " + controller.nextPath);

                    if (!controller.feedLoaded) {
                        FeedController.renderFeed(controller, items);
                    } else {
                        FeedController.appendFeed(controller, items);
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
