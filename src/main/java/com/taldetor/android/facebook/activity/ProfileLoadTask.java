/*
 * Fills the wall-post screen's header from a profile JSON string. It parses the response, shows
 * the "name" field, and loads a small HTML page into activity.webView that shows the square
 * picture for the "id" field. It then dismisses the progress dialog if it is still showing and the
 * activity is not finishing. A parse error or a missing key is printed, and the remaining steps
 * are skipped.
 */
package com.taldetor.android.facebook.activity;

import android.net.Uri;

import org.json.JSONObject;

import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.util.AppConfig;

class ProfileLoadTask
    implements Runnable
{
    final WallPostResponseListener holder;
    private final String json;

    ProfileLoadTask(WallPostResponseListener holder, String s)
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
            holder.activity.userNameView.setText(jsonObject.getString("name"));
            // Uri.encode escapes the id before it goes into the path; for example, an id of 12345
            // gives the path /12345/picture?type=square.
            String url = (new StringBuilder())
                    .append(AppConfig.facebookGraphUrl).append(Uri.encode(jsonObject.getString("id")))
                    .append("/picture?type=square").toString();
            String html = "<html><head></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:25px;height:25px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;\"><img src='"
                    + url
                    + "' style=\"width:25px;height:25px;\" /></div></body></html>";
            holder.activity.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            // The checks run in this order, so a null dialog is never dereferenced and nothing is
            // dismissed once the activity is finishing.
            if(holder.activity.progressDialog != null && holder.activity.progressDialog.isShowing() && !holder.activity.isFinishing())
                holder.activity.progressDialog.dismiss();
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
