package com.taldetor.android.game.birdland.activity;

import android.view.View;

class AuthPageClient implements View.OnClickListener {
    final ShopActivity activity;

    AuthPageClient(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog(2);
    }
}
