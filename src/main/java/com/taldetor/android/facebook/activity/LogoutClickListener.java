/*
 * Confirm handler for logout. It hides the profile image, name, accounts button and logout button,
 * and shows a logging-out status. It then starts the async logout with a LogoutRunnable for when
 * it completes, and turns off the postToFacebook preference.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;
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
        activity.profileImage.setVisibility(View.INVISIBLE);
        activity.profileName.setVisibility(View.INVISIBLE);
        activity.accountsButton.setVisibility(View.INVISIBLE);
        activity.logoutButton.setVisibility(View.INVISIBLE);
        activity.statusText.setText("Logging out...");
        activity.asyncRunner.logout(activity, new LogoutRunnable(activity));
        // The preferences file is "sinPref_" followed by the app's short name, found by resource
        // name through ResourceHelper; mode 0 is MODE_PRIVATE.
        SharedPreferences preferences = activity.getSharedPreferences("sinPref_" + activity.getString(ResourceHelper.getStringId(activity.getApplicationContext(), "app_name_short")), 0);
        Editor editor = preferences.edit();
        editor.putBoolean("postToFacebook", false);
        // commit writes to storage synchronously on the calling thread.
        editor.commit();
    }
}
