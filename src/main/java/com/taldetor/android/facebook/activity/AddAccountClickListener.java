/*
 * Handles the add-account button. With a network connection it calls updateAccountList; without
 * one it runs UiRefreshRunnable on the UI thread.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;

import garteto.promo.NetworkUtils;

class AddAccountClickListener implements View.OnClickListener {

    final FacebookShowAccountsActivity activity;

    AddAccountClickListener(FacebookShowAccountsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.updateAccountList();
        } else {
            activity.runOnUiThread(new UiRefreshRunnable(this));
        }
    }
}
