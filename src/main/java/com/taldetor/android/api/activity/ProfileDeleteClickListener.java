package com.taldetor.android.api.activity;

import android.view.View;
import garteto.util.ProgressHelper;

class ProfileDeleteClickListener implements View.OnClickListener {
    final ProfileSettingsActivity activity;

    ProfileDeleteClickListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProgressHelper.showProgress(activity, activity.progressDialog);
        activity.profileUpdater.removeFacebook();
    }
}
