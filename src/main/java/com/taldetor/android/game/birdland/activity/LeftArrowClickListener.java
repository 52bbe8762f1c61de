package com.taldetor.android.game.birdland.activity;

import android.view.View;

class LeftArrowClickListener implements View.OnClickListener {
    final ShopActivity activity;

    LeftArrowClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.flingView.previousPage();
    }
}
