package com.taldetor.android.api.activity;

import android.app.Activity;
import android.view.View;

class ProfileSaveClickListener implements View.OnClickListener {
    final ProfileSettingsActivity activity;

    ProfileSaveClickListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
