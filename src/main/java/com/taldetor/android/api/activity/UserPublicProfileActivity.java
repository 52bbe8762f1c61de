package com.taldetor.android.api.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taldetor.android.activity.BaseActivity;

import garteto.model.UserSession;
import garteto.session.AppSessionManager;

public class UserPublicProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSession user = (UserSession) AppSessionManager.getInstance().getSessionData().get("userKey");
        TextView text = new TextView(this);
        if (user != null) text.setText(user.getDisplayName() + (user.getLoginName() == null ? "" : "\n" + user.getLoginName()));
        setContentView(text);
    }
}
