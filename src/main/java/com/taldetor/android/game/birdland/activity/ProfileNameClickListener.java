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
            ((TextView) this.activity.findViewById(R.id.coins_balance)).setText("" + this.activity.theme.money);
            ((TextView) this.activity.findViewById(R.id.feathers_balance)).setText("" + this.activity.theme.feathers);
        } catch (Exception e) {
            ;
        }
    }
}
