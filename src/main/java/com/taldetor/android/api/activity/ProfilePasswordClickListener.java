package com.taldetor.android.api.activity;

import android.content.Intent;
import android.view.View;

class ProfilePasswordClickListener implements View.OnClickListener {
    final ProfileSettingsActivity activity;

    ProfilePasswordClickListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getIntent());
        intent.setClass(activity, UserPasswordChangeActivity.class);
        activity.startActivityForResult(intent, 18);
    }
}
