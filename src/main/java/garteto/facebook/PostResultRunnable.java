/*
 * Turns a post response into an activity result on the UI thread. An error whose message mentions
 * a limit or an invalid access token finishes the activity with RESULT_CANCELED. A success logs
 * the new post id and finishes with RESULT_OK. Other error messages leave the activity open, and
 * JSON and graph errors are only printed.
 */
package garteto.facebook;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;

import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;

class PostResultRunnable implements Runnable 
{
    final PostResultCallback owner;
    private final String json;

    PostResultRunnable(PostResultCallback cb, String json_)
    {
        this.owner = cb;
        this.json = json_;
    }

    @Override
    public void run() 
    {
        try
        {
            // A finishing activity gets no further result or finish call.
            if (!owner.owner.getActivity().isFinishing())
            {
                JSONObject object = new JSONObject(json);
                if (object.has("error"))
                {
                    JSONObject errObj = object.getJSONObject("error");
                    String message = errObj.getString("message");

                    // A limit message is passed back as errorMessage in the result intent.
                    if (message.contains("limit reached"))
                    {
                        Intent intent = new Intent();
                        intent.putExtra("errorMessage", message);
                        owner.owner.getActivity().setResult(Activity.RESULT_CANCELED, intent);
                        owner.owner.getActivity().finish();
                    }
                    // Token failures cancel without extras.
                    if (message.contains("validating access token") || message.contains("Invalid access token"))
                    {
                        owner.owner.getActivity().setResult(Activity.RESULT_CANCELED);
                        owner.owner.getActivity().finish();
                    }
                }
                else
                {
                    // A success must carry an id; without one, JSONException is printed and the
                    // activity stays open.
                    JSONObject result = FacebookCookies.parse(json);
                    String postId = result.getString("id");
                    DebugLog.log("FacebookControllerActivity", "wall post is success : postId = " + postId);
                    owner.owner.getActivity().setResult(Activity.RESULT_OK);
                    owner.owner.getActivity().finish();
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (FacebookError e)
        {
            e.printStackTrace();
        }
    }
}
