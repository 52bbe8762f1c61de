package com.taldetor.android.game.birdland.activity;

import android.view.View;

class RightArrowClickListener implements View.OnClickListener {
    final ShopActivity activity;

    RightArrowClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.flingView.nextPage();
    }
}
