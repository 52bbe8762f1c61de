package com.taldetor.android.api.activity;

import android.app.Activity;
import android.view.View;

class ProfileBackClickListener implements View.OnClickListener {
    final ProfileSettingsActivity activity;

    ProfileBackClickListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
