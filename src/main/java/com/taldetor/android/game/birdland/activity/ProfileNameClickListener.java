package com.taldetor.android.game.birdland.activity;

import android.widget.TextView;

import garteto.game.UserData;

class ProfileNameClickListener implements Runnable {
    final ShopTabActivity activity;

    ProfileNameClickListener(ShopTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.theme = UserData.getInstance().data;
            ((TextView) this.activity.findViewById(2131493254)).setText("" + this.activity.theme.money);
            ((TextView) this.activity.findViewById(2131493256)).setText("" + this.activity.theme.feathers);
        } catch (Exception e) {
            ;
        }
    }
}
