package com.taldetor.android.api.activity;

import android.content.Intent;
import android.view.View;
import garteto.session.AppSessionManager;

class ProfileEmailClickListener implements View.OnClickListener {
    final ProfileSettingsActivity activity;

    ProfileEmailClickListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppSessionManager.getInstance().getCurrentUser().isFacebookLinked()) {
            activity.startFacebookInfoRequest(14);
            return;
        }
        Intent intent = new Intent(activity.getIntent());
        intent.setClass(activity, UserEmailEditActivity.class);
        activity.startActivityForResult(intent, 17);
    }
}
