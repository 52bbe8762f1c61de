package com.taldetor.android.api.activity;

import android.view.View;
import android.widget.TextView;

class LoginNameSaveClickListener implements View.OnClickListener {
    final UserLoginNameEditActivity activity;

    LoginNameSaveClickListener(UserLoginNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.validateLoginName(((TextView) activity.findViewById(R.id.login_name)).getText().toString());
    }
}
