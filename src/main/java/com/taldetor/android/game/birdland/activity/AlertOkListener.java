package com.taldetor.android.game.birdland.activity;

import android.view.View;

class AlertOkListener implements View.OnClickListener {
    final ShopActivity activity;

    AlertOkListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog(5);
    }
}
