package com.taldetor.android.api.activity;

import android.app.Activity;
import android.view.View;

class DisplayNameCancelClickListener implements View.OnClickListener {
    final UserDisplayNameEditActivity activity;

    DisplayNameCancelClickListener(UserDisplayNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
