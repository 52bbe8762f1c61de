package com.taldetor.android.game.birdland.activity;

import android.view.View;

class ProfileBackClickListener implements View.OnClickListener {
    final ShopActivity activity;

    ProfileBackClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog(4);
    }
}
