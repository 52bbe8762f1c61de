package com.taldetor.android.api.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final FindFriendsActivity activity;

    SearchClickListener(FindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reloadFriends();
    }
}
