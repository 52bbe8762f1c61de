package com.taldetor.android.api.activity;

import android.view.View;
import android.widget.TextView;

class PasswordChangeSaveClickListener implements View.OnClickListener {
    final UserPasswordChangeActivity activity;

    PasswordChangeSaveClickListener(UserPasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDialog(1012);
        activity.passwordChanger.changePassword(((TextView) activity.findViewById(R.id.password)).getText().toString(), ((TextView) activity.findViewById(R.id.new_password)).getText().toString());
    }
}
