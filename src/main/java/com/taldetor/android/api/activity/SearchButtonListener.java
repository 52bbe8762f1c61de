package com.taldetor.android.api.activity;

import android.content.Intent;
import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    final LoginActivity activity;

    SearchButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getIntent());
        intent.setClass(activity, RegistrationActivity.class);
        intent.putExtra("fbAppId", activity.fbAppId);
        activity.startActivityForResult(intent, 112);
    }
}
