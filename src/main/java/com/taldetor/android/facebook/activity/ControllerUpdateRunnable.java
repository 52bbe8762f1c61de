/*
 * Switches FacebookControllerActivity to its logged-in layout. It turns the background white and
 * reveals the welcome header, the status area and the four feature buttons. It then sets the
 * status text to the user name and loads a 25-pixel profile picture into the status WebView.
 */
package com.taldetor.android.facebook.activity;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldetor.android.R;
import garteto.util.AppConfig;

class ControllerUpdateRunnable implements Runnable{

    final FacebookControllerActivity activity;

    ControllerUpdateRunnable(FacebookControllerActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.fbControllerLayout).setBackgroundColor(Color.WHITE);
        activity.findViewById(R.id.fbWelcomeHeader).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.fbStatusLayout).setVisibility(View.VISIBLE);
        activity.albumsButton.setVisibility(View.VISIBLE);
        activity.tagsButton.setVisibility(View.VISIBLE);
        activity.newsFeedButton.setVisibility(View.VISIBLE);
        activity.friendsButton.setVisibility(View.VISIBLE);
        try {
            // String.valueOf turns a null userName into the text null instead of throwing.
            String welcomeMessage = String.valueOf(activity.userName);
            activity.statusText.setText(welcomeMessage);
            WebView webView = (WebView) activity.findViewById(R.id.fbStatusImage);
            // History, form data, cache and the current view are all cleared and caching is turned
            // off, so the picture is fetched again rather than taken from the cache.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
            webView.clearView();
            webView.removeAllViews();
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            String photoUrl = AppConfig.facebookGraphUrl+activity.userId+"/picture?type=square";
            String content = "<html><head>"+activity.viewportMeta+"</head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:25px;height:25px;float:left;background-color:#dce0eb;background-repeat:no-repeat;background-position:center center;\"><img src='"+photoUrl+"' style=\"width:25px;height:25px;border:1px solid #fff;\" /></div></body></html>";
            // Loading about:blank first clears the previous page before the new HTML is loaded.
            webView.loadUrl("about:blank");
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
