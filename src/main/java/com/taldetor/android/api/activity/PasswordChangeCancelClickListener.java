package com.taldetor.android.api.activity;

import android.app.Activity;
import android.view.View;

class PasswordChangeCancelClickListener implements View.OnClickListener {
    final UserPasswordChangeActivity activity;

    PasswordChangeCancelClickListener(UserPasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
