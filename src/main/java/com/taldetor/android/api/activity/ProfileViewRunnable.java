package com.taldetor.android.api.activity;

import android.widget.TextView;

import garteto.model.UserSession;

class ProfileViewRunnable implements Runnable {
    final ProfileSettingsActivity activity;
    final UserSession profile;

    ProfileViewRunnable(ProfileSettingsActivity activity, UserSession profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.display_name)).setText(profile.getDisplayName());
        ((TextView) activity.findViewById(R.id.login_name)).setText(profile.getLoginName());
        ((TextView) activity.findViewById(R.id.email)).setText(profile.getEmail());
    }
}
