/*
 * Handles the user info response of the friends screen by passing the raw string to UserInfoLoader
 * on the UI thread. If the network is available, friends then start loading. Otherwise any showing
 * progress dialog is dismissed, the login dialog is shown and the activity finishes.
 */
package com.taldetor.android.facebook.activity;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;
import garteto.facebook.BaseRequestListener;

public class FriendsRequestListener extends BaseRequestListener {

    final FacebookFriendsActivity activity;

    public FriendsRequestListener(FacebookFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String s, Object o) {
        activity.runOnUiThread(new UserInfoLoader(this, s));
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            activity.startLoadingFriends();
        } else {
            try {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                LoginDialogHelper.showLoginDialog(activity, new Handler());
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
