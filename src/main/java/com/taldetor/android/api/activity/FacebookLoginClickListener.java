package com.taldetor.android.api.activity;

import android.content.Intent;
import android.view.View;

class FacebookLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    FacebookLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.taldetor.android.facebook.activity.FacebookControllerActivity");
        intent.putExtra("fbAppId", activity.fbAppId);
        intent.putExtra("method", "fbConnect");
        activity.startActivityForResult(intent, 122);
    }
}
