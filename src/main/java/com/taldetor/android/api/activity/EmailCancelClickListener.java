package com.taldetor.android.api.activity;

import android.app.Activity;
import android.view.View;

class EmailCancelClickListener implements View.OnClickListener {
    final UserEmailEditActivity activity;

    EmailCancelClickListener(UserEmailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
