package com.taldetor.android.api.activity;

import android.content.Intent;
import android.view.View;

class FeaturedFetchThread implements View.OnClickListener {
    final RegistrationActivity activity;

    FeaturedFetchThread(RegistrationActivity activity) {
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
