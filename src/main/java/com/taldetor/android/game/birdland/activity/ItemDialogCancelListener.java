package com.taldetor.android.game.birdland.activity;

import android.view.View;

class ItemDialogCancelListener implements View.OnClickListener {
    final ShopActivity activity;

    ItemDialogCancelListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog(1);
    }
}
