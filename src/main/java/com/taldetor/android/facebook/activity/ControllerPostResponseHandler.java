/*
 * Runs on the UI thread with the raw response for FacebookControllerActivity. It dismisses the
 * progress dialog first and then, unless the activity is finishing, parses the JSON. An "error"
 * object leads to RESULT_CANCELED for two kinds of message; otherwise the post "id" is read and
 * logged, and the activity finishes with RESULT_OK.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.content.Intent;

import com.taldetor.android.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.util.ProgressHelper;

class ControllerPostResponseHandler
    implements Runnable
{
    final ControllerResponseHandler owner;
    private final String json;

    ControllerPostResponseHandler(ControllerResponseHandler owner, String s)
    {
        this.owner = owner;
        json = s;
    }

    @Override
    public void run()
    {
        try
        {
            // Dismissed before the isFinishing check, so the dialog closes even when the response
            // is ignored.
            ProgressHelper.hideProgress(owner.activity, owner.activity.progressDialog);
            if(!owner.activity.isFinishing())
            {
                JSONObject jsonObject = new JSONObject(json);
                String postId;
                if(jsonObject.has("error"))
                {
                    postId = jsonObject.getJSONObject("error").getString("message");
                    // The two checks are separate ifs; an error message matching neither sets no
                    // result and leaves the activity open.
                    if(postId.contains("limit reached"))
                    {
                        Intent intent1 = new Intent();
                        // The server's message is passed back unchanged as errorMessage.
                        intent1.putExtra("errorMessage", postId);
                        owner.activity.setResult(Activity.RESULT_CANCELED, intent1);
                        owner.activity.finish();
                    }
                    if(postId.contains("validating access token") || postId.contains("Invalid access token"))
                    {
                        owner.activity.setResult(Activity.RESULT_CANCELED);
                        owner.activity.finish();
                    }
                } else
                {
                    // A missing "id" throws before setResult, so the activity stays open.
                    postId = FacebookCookies.parseJson(json).getString("id");
                    DebugLog.debug("FacebookControllerActivity", (new StringBuilder()).append("wall post is success : postId = ").append(postId).toString());
                    owner.activity.setResult(Activity.RESULT_OK);
                    owner.activity.finish();
                }
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        catch(FacebookError facebookError)
        {
            facebookError.printStackTrace();
        }
    }
}
