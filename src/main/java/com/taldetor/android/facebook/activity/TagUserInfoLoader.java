/*
 * Fills the tags screen's header from a profile JSON string. The "name" field goes to
 * userNameView, and the "id" field builds the square picture shown in pictureWebView. Only after
 * both steps succeed does it check the network and either start loading tags or show the login
 * dialog.
 */
package com.taldetor.android.facebook.activity;

import android.net.Uri;
import android.os.Handler;

import org.json.JSONObject;

import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;
import garteto.util.AppConfig;

class TagUserInfoLoader
    implements Runnable
{
    final MyTagsRequestListener holder;
    private final String json;

    TagUserInfoLoader(MyTagsRequestListener holder, String s)
    {
        this.holder = holder;
        json = s;
    }

    @Override
    public void run()
    {
        try
        {
            // A parse failure or a missing key jumps to the catch, so neither loadTags nor the
            // dialog runs.
            JSONObject jsonObject = FacebookCookies.parseJson(json);
            holder.activity.userNameView.setText(jsonObject.getString("name"));
            // Uri.encode escapes the id before it goes into the URL path.
            String url = (new StringBuilder()).append(AppConfig.facebookGraphUrl).append(Uri.encode(jsonObject.getString("id"))).append("/picture?type=square").toString();
            String html = "<html><head></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:25px;height:25px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;\"><img src='" + url + "' style=\"width:25px;height:25px;\" /></div></body></html>";
            holder.activity.pictureWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            // Load the tags only when online, otherwise show the dialog
            if(NetworkUtils.isNetworkAvailable(holder.activity.context))
            {
                holder.activity.loadPhotos(null);
            } else
            {
                LoginDialogHelper.show(holder.activity, new Handler());
            }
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
