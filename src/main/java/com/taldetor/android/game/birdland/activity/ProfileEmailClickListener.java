package com.taldetor.android.game.birdland.activity;

import android.content.Intent;
import android.view.View;

class ProfileEmailClickListener implements View.OnClickListener {
    final ShopTabActivity activity;

    ProfileEmailClickListener(ShopTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity, BuyFeatherActivity.class), 1555);
    }
}
