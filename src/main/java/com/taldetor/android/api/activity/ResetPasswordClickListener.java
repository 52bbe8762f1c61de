package com.taldetor.android.api.activity;

import android.view.View;
import android.widget.TextView;
import garteto.util.ProgressHelper;

class ResetPasswordClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProgressHelper.showProgress(activity, activity.progressDialog);
        activity.passwordResetService.reset(((TextView) activity.findViewById(R.id.email)).getText().toString());
    }
}
