package com.taldetor.android.api.activity;

import android.app.Activity;
import android.view.View;

class PrevPageListener implements View.OnClickListener {
    final RegistrationActivity activity;

    PrevPageListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
