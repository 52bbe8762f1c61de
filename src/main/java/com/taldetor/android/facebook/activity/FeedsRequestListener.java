/*
 * Handles the reply to a feed request for FacebookGetUserNewFeeds. It shows the response through
 * ToastRunnable on the UI thread, then loads the home feed if the network is up. Otherwise it
 * closes the progress dialog and shows the LoginDialogHelper dialog.
 */
package com.taldetor.android.facebook.activity;

import android.os.Handler;

import garteto.facebook.BaseRequestListener;
import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;

public class FeedsRequestListener extends BaseRequestListener {

    public FeedsRequestListener(FacebookGetUserNewFeeds activity) {
        super();
        this.feeds = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        feeds.runOnUiThread(new ToastRunnable(this, response));
        boolean connected = NetworkUtils.isNetworkAvailable(feeds.context);
        if(connected) {
            feeds.loadHomeFeed();
        } else
            try {
                // The dialog is dismissed only while it is showing and the activity is not
                // finishing.
                if(feeds.progressDialog != null && feeds.progressDialog.isShowing() && !feeds.isFinishing())
                    feeds.progressDialog.dismiss();
                LoginDialogHelper.show(feeds, new Handler());
            } catch(Exception e) {
                e.printStackTrace();
            }
    }

    final FacebookGetUserNewFeeds feeds;


}
