package com.taldetor.android.game.birdland.activity;

import android.view.View;

class PromptDialogConfirmListener implements View.OnClickListener {
    final ShopActivity activity;

    PromptDialogConfirmListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog(8);
    }
}
