package com.taldetor.android.api.activity;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra("from", LoginActivity.class.getName());
        activity.startActivity(intent);
    }
}
