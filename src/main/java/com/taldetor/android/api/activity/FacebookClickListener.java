package com.taldetor.android.api.activity;

import android.content.Intent;
import android.view.View;

import garteto.session.AppSessionManager;

class FacebookClickListener implements View.OnClickListener {
    final FindFriendsActivity activity;

    FacebookClickListener(FindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppSessionManager.getInstance().getUser().getFacebookId() != null) {
            activity.loadFacebookFriends();
            return;
        }
        Intent intent = new Intent(activity.getIntent());
        intent.setClassName(activity, "com.taldetor.android.facebook.activity.FacebookControllerActivity");
        intent.putExtra("method", "fbConnect");
        activity.startActivityForResult(intent, 11);
    }
}
