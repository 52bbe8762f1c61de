package com.taldetor.android.game.birdland.activity;

import android.view.View;

class ProfileCancelClickListener implements View.OnClickListener {
    final ShopTabActivity activity;

    ProfileCancelClickListener(ShopTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
