/*
 * Parses a profile JSON string for the albums screen. It sets titleView to the "name" field,
 * stores the "id" field in activity.userId, and loads a small HTML page into webView that shows
 * that user's square picture. A failure at any step is printed, and the later steps are skipped.
 */
package com.taldetor.android.facebook.activity;

import android.net.Uri;

import org.json.JSONObject;

import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.util.AppConfig;

class ProfileInfoLoader
    implements Runnable
{
    final MyAlbumsLoadListener holder;
    private final String json;

    ProfileInfoLoader(MyAlbumsLoadListener holder, String s)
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
            holder.activity.titleView.setText(jsonObject.getString("name"));
            // Assigned before the URL is built, because the URL below reads this field rather than
            // the JSON; it stays set even if a later step fails.
            holder.activity.userId = jsonObject.getString("id");
            String url = (new StringBuilder())
                    .append(AppConfig.facebookGraphUrl).append(Uri.encode(holder.activity.userId))
                    .append("/picture?type=square").toString();
            String html = "<html><head></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:25px;height:25px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;\"><img src='"
                    + url
                    + "' style=\"width:25px;height:25px;\" /></div></body></html>";
            // Unlike the wall-post loader, this one does not dismiss any progress dialog.
            holder.activity.headerWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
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
