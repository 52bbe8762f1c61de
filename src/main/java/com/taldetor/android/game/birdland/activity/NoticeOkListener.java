package com.taldetor.android.game.birdland.activity;

import android.view.View;

class NoticeOkListener implements View.OnClickListener {
    final ShopActivity activity;

    NoticeOkListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog(3);
    }
}
