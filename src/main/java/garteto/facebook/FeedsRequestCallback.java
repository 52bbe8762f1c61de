/*
 * Handles a feed response for FacebookFeedFragment. It hides the progress indicator, collects the
 * picture URL of each photo, video or link entry into the fragment's items list, and calls
 * buildHtml. When the data array is empty it posts ErrorTextTask to the UI thread instead. JSON
 * and graph errors are only logged.
 */
package garteto.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;

import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;

public class FeedsRequestCallback extends BaseRequestListener
{
    final FacebookFeedFragment owner;
    
    public FeedsRequestCallback(FacebookFeedFragment fb)
    {
        this.owner = fb;
    }
    
    @Override
    public void onComplete(String response, Object state)
    {
        try
        {
            // A detached fragment ignores the response.
            if (owner.getActivity() != null)
            {
                JSONObject object = FacebookCookies.parse(response);
                JSONArray photos = object.getJSONArray("data");
                try
                {
                    // Progress is hidden before the empty check, so it is hidden on both the items
                    // path and the empty path, but not when parsing fails earlier.
                    if (owner.listener != null)
                        owner.listener.hideProgress();
                }
                catch (ClassCastException e)
                {
                    e.printStackTrace();
                }
                if (photos.length() != 0)
                {
                    for (int i = 0; i < photos.length(); i++)
                    {
                        String type = photos.getJSONObject(i).getString("type");
                        // An entry counts only if its type equals one of the three fragment
                        // constants and it has a picture. An entry with no type throws
                        // JSONException, which ends the loop without calling buildHtml.
                        if (((type.equals(FacebookFeedFragment.photoType)) || (type.equals(FacebookFeedFragment.videoType)) || (type.equals(FacebookFeedFragment.linkType))) && 
                            (photos.getJSONObject(i).has("picture")))
                        {
                            // items is only appended to here. If every entry is filtered out,
                            // buildHtml still runs with nothing added.
                            owner.items.add(photos.getJSONObject(i).getString("picture"));
                        }
                    }
                    owner.buildHtml();
                }
                else
                {
                    owner.getActivity().runOnUiThread(new ErrorTextTask(this));
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            DebugLog.log("FacebookUserNewFeedsFragment - ", "JSON Error in response");
        }
        catch (FacebookError e)
        {
            DebugLog.log("FacebookUserNewFeedsFragment - ", "Facebook Error: " + e.getMessage());

        }
    }
}
