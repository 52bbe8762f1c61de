package com.taldetor.android.api.activity;

import android.view.View;
import android.widget.TextView;
import garteto.util.ProgressHelper;

class LoginNameClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginNameClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProgressHelper.showProgress(activity, activity.progressDialog);
        activity.loginHelper.login(((TextView) activity.findViewById(R.id.login_name)).getText().toString(), ((TextView) activity.findViewById(R.id.password)).getText().toString());
    }
}
