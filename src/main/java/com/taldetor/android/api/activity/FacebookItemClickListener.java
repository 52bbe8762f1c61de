package com.taldetor.android.api.activity;

import android.view.View;
import android.widget.AdapterView;

import garteto.model.UserSession;

class FacebookItemClickListener implements AdapterView.OnItemClickListener {
    final FindFriendsActivity activity;

    FacebookItemClickListener(FindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openUserProfile((UserSession) activity.facebookFriends.get(position));
    }
}
