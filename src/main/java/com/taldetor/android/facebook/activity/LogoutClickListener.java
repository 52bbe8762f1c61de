package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import garteto.promo.ResourceHelper;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final FacebookControllerActivity activity;

    LogoutClickListener(FacebookControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.profileImage.setVisibility(4);
        activity.profileName.setVisibility(4);
        activity.accountsButton.setVisibility(4);
        activity.logoutButton.setVisibility(4);
        activity.statusText.setText("Logging out...");
        activity.asyncRunner.logout(activity, new LogoutRunnable(activity));
        SharedPreferences preferences = activity.getSharedPreferences("sinPref_" + activity.getString(ResourceHelper.getStringId(activity.getApplicationContext(), "app_name_short")), 0);
        Editor editor = preferences.edit();
        editor.putBoolean("postToFacebook", false);
        editor.commit();
    }
}
