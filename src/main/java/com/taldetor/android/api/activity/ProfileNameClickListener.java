package com.taldetor.android.api.activity;

import android.content.Intent;
import android.view.View;
import garteto.session.AppSessionManager;

class ProfileNameClickListener implements View.OnClickListener {
    final ProfileSettingsActivity activity;

    ProfileNameClickListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppSessionManager.getInstance().getCurrentUser().isFacebookLinked()) {
            activity.startFacebookInfoRequest(12);
            return;
        }
        Intent intent = new Intent(activity.getIntent());
        intent.setClass(activity, UserDisplayNameEditActivity.class);
        activity.startActivityForResult(intent, 15);
    }
}
