/*
 * Despite its name, fills the feeds header rather than showing a toast. It parses the stored JSON
 * string, sets the title to the user's name and loads a 25-pixel square profile picture into the
 * header WebView.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONObject;

import garteto.facebook.FacebookCookies;
import garteto.facebook.FacebookError;
import garteto.util.AppConfig;

class ToastRunnable implements Runnable{

    private final String json;
    final FeedsRequestListener owner;

    ToastRunnable(FeedsRequestListener owner, String json){
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = FacebookCookies.parseResponse(json);
            owner.feeds.titleView.setText(jsonObject.getString("name"));
            // A missing name throws before anything is set. A missing id leaves only the title
            // updated.
            String photoUrl = AppConfig.facebookGraphUrl+jsonObject.getString("id")+"/picture?type=square";
            String content = "<html><head></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:25px;height:25px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;\"><img src='"+photoUrl+"' style=\"width:25px;height:25px;\" /></div></body></html>";
            owner.feeds.headerWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (FacebookError e) {
            e.printStackTrace();
        }
    }
}
