/*
 * Parses a profile JSON string and stores its "id" and "name" fields on the activity as userId and
 * userName, without touching any views.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONObject;

import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;

class UserInfoLoader
    implements Runnable
{
    final FriendsRequestListener holder;
    private final String json;

    UserInfoLoader(FriendsRequestListener holder, String s)
    {
        this.holder = holder;
        json = s;
    }

    @Override
    public void run()
    {
        try
        {
            JSONObject jsonObject = FacebookCookies.parseJson(json);
            holder.activity.userId = jsonObject.getString("id");
            // If "name" is missing, getString throws after userId has already been set, so the two
            // fields can end up describing different loads.
            holder.activity.userName = jsonObject.getString("name");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        catch(FacebookError facebookError)
        {
            facebookError.printStackTrace();
        }
    }
}
