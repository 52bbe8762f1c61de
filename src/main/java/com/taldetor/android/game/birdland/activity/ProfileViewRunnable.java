package com.taldetor.android.game.birdland.activity;

import android.view.View;

class ProfileViewRunnable implements View.OnClickListener {
    final ShopActivity activity;

    ProfileViewRunnable(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog(8);
    }
}
