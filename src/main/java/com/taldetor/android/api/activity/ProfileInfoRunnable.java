package com.taldetor.android.api.activity;

import garteto.util.Dialogs;

class ProfileInfoRunnable implements Runnable {
    final ProfileSettingsActivity activity;

    ProfileInfoRunnable(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Dialogs.showToast(activity, activity.getString(R.string.internet_connection_error), 0);
    }
}
