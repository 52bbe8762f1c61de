package com.taldetor.android.api.activity;

import android.widget.Toast;

class ProfileInfoRunnable implements Runnable {
    final ProfileSettingsActivity activity;

    ProfileInfoRunnable(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
    }
}
