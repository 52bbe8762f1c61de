package com.taldetor.android.game.birdland.activity;

import android.content.Intent;
import android.view.View;

class ProfileSaveClickListener implements View.OnClickListener {
    final ShopTabActivity activity;

    ProfileSaveClickListener(ShopTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity, BuyCoinsActivity.class), 1555);
    }
}
