package com.taldetor.android.api.activity;

import android.app.Activity;
import android.view.View;

class LoginNameCancelClickListener implements View.OnClickListener {
    final UserLoginNameEditActivity activity;

    LoginNameCancelClickListener(UserLoginNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
