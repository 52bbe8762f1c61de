package com.taldetor.android.api.activity;

import android.view.View;
import android.widget.AdapterView;

import garteto.model.UserSession;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FindFriendsActivity activity;

    FriendItemClickListener(FindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openUserProfile((UserSession) activity.searchResults.get(position));
    }
}
