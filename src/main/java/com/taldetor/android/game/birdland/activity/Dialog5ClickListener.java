/*
 * Button on the shop's level-too-low notice (dialog 5); it only dismisses that notice.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class Dialog5ClickListener implements View.OnClickListener {
    final ShopDialog owner;

    Dialog5ClickListener(ShopDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismissDialog(5);
    }
}
