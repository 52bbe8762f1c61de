package com.taldetor.android.game.birdland.activity;

import android.view.View;

class ApplyDialogSecondaryListener implements View.OnClickListener {
    final ShopActivity activity;

    ApplyDialogSecondaryListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog(7);
    }
}
