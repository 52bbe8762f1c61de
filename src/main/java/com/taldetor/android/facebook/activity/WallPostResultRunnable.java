/*
 * Interprets a wall-post response on FacebookWallPostActivity and sets a result and finishes,
 * unless the activity is already finishing; if parsing fails the caller gets RESULT_CANCELED. If
 * the response has an "error" object, the message text decides what the caller gets back. If it
 * has none, the post counts as a success: its "id" is read and logged, startLogin and a rewarded
 * ad may follow, and the caller gets RESULT_OK.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import com.taldetor.android.game.birdland.R;
import android.content.Intent;

import com.taldetor.android.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.ads.AdConfig;
import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.session.AppSessionManager;
import garteto.promo.RewardAds;

class WallPostResultRunnable
    implements Runnable
{
    final WallPostRequestListener owner;
    private final String json;

    WallPostResultRunnable(WallPostRequestListener owner, String s)
    {
        this.owner = owner;
        json = s;
    }

    @Override
    public void run()
    {
        try
        {
            if(!owner.activity.isFinishing())
            {
                JSONObject jsonObject = new JSONObject(json);
                String postId;
                // Messages are matched by substring in a fixed order, so a message containing both
                // phrases takes the first matching branch.
                if(jsonObject.has("error"))
                {
                    postId = jsonObject.getJSONObject("error").getString("message");
                    // This case returns a message from the app's resources instead of the server's
                    // text, with RESULT_CANCELED (0).
                    if(postId.contains("User not visible"))
                    {
                        Intent intent1 = new Intent();
                        intent1.putExtra("errorMessage", owner.activity.getString(R.string.wall_post_failed));
                        owner.activity.setResult(Activity.RESULT_CANCELED, intent1);
                        owner.activity.finish();
                    } else
                    if(postId.contains("limit reached"))
                    {
                        // Here the server's own message is passed back unchanged as errorMessage.
                        Intent intent2 = new Intent();
                        intent2.putExtra("errorMessage", postId);
                        owner.activity.setResult(Activity.RESULT_CANCELED, intent2);
                        owner.activity.finish();
                    } else
                    {
                        if(postId.contains("validating access token") || postId.contains("Invalid access token"))
                        {
                            owner.activity.setResult(Activity.RESULT_CANCELED);
                            owner.activity.finish();
                        }
                        owner.activity.setResult(Activity.RESULT_CANCELED);
                        owner.activity.finish();
                    }
                } else
                {
                    // The response is parsed again through FacebookCookies.parseJson, which can
                    // throw FacebookError; a missing "id" throws JSONException, and the caller
                    // gets RESULT_CANCELED.
                    postId = FacebookCookies.parseJson(json).getString("id");
                    DebugLog.debug(FacebookWallPostActivity.logTag, (new StringBuilder()).append("wall post is success : postId = ").append(postId).toString());
                    // startLogin runs only for a signed-in (non-guest) user who has ticked
                    // safeContentCheckBox.
                    if(!AppSessionManager.getInstance().getUser().isGuest() && owner.activity.safeContentCheckBox.isChecked())
                        owner.activity.startLogin();
                    // The rewarded ad is requested with the placement "post_fb_wall" before
                    // setResult and finish are called.
                    if(AdConfig.isAdsEnabled())
                        RewardAds.showRewardedFullScreen("post_fb_wall", owner.activity, 5);
                    owner.activity.setResult(Activity.RESULT_OK);
                    owner.activity.finish();
                }
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            owner.activity.setResult(Activity.RESULT_CANCELED);
            owner.activity.finish();
        }
        catch(FacebookError facebookError)
        {
            facebookError.printStackTrace();
            owner.activity.setResult(Activity.RESULT_CANCELED);
            owner.activity.finish();
        }
    }
}
