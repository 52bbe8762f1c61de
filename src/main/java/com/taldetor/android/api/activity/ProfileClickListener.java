package com.taldetor.android.api.activity;

import android.content.Intent;
import android.view.View;

class ProfileClickListener implements View.OnClickListener {
    final ProfileSettingsActivity activity;

    ProfileClickListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getIntent());
        intent.setClass(activity, UserLoginNameEditActivity.class);
        activity.startActivityForResult(intent, 11);
    }
}
