package com.taldetor.android.game.birdland.activity;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {
    final ShopActivity activity;

    ProfileClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog(7);
        this.activity.showWaitDialog();
        this.activity.loadThemeResources(false);
    }
}
