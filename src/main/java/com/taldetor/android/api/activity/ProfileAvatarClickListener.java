package com.taldetor.android.api.activity;

import android.content.Intent;
import android.view.View;
import garteto.session.AppSessionManager;

class ProfileAvatarClickListener implements View.OnClickListener {
    final ProfileSettingsActivity activity;

    ProfileAvatarClickListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppSessionManager.getInstance().getCurrentUser().isFacebookLinked()) {
            activity.startFacebookInfoRequest(13);
            return;
        }
        Intent intent = new Intent(activity.getIntent());
        intent.setClass(activity, UserAvatarUploadActivity.class);
        activity.startActivityForResult(intent, 16);
    }
}
