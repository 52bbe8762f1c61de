package com.taldetor.android.api.activity;

import android.os.Handler;
import android.os.Message;

import garteto.util.ProgressHelper;

class FriendsHandler extends Handler {
    final FindFriendsActivity activity;

    FriendsHandler(FindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.adapter.notifyDataSetChanged();
        ProgressHelper.hideProgress(activity, activity.progressDialog);
    }
}
