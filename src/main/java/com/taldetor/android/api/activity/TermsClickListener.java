package com.taldetor.android.api.activity;

import android.app.Activity;
import android.view.View;

class TermsClickListener implements View.OnClickListener {
    final LoginActivity activity;

    TermsClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
