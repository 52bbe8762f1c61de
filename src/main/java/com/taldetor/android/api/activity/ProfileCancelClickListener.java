package com.taldetor.android.api.activity;

import android.app.Activity;
import android.view.View;

class ProfileCancelClickListener implements View.OnClickListener {
    final ProfileSettingsActivity activity;

    ProfileCancelClickListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
