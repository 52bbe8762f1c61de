/*
 * Handles the profile response of the albums screen by passing the raw string to ProfileInfoLoader
 * on the UI thread. If the network is available, it then requests me/albums with
 * MyAlbumsRequestListener. Otherwise it dismisses any showing progress dialog and shows the login
 * dialog.
 */
package com.taldetor.android.facebook.activity;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;
import garteto.facebook.BaseRequestListener;

public class MyAlbumsLoadListener extends BaseRequestListener {

    final FacebookMyAlbumsActivity activity;

    public MyAlbumsLoadListener(FacebookMyAlbumsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String s, Object o) {
        activity.runOnUiThread(new ProfileInfoLoader(this, s));
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            activity.graphApi.request("me/albums", new MyAlbumsRequestListener(activity));
        } else {
            try {
                // The isFinishing check keeps dismiss from running on an activity that is closing.
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                LoginDialogHelper.showLoginDialog(activity, new Handler());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
