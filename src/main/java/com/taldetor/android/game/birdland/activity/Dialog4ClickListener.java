/*
 * Button on the shop's not-enough-feathers notice (dialog 4); it only dismisses that notice.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class Dialog4ClickListener implements View.OnClickListener {
    final ShopDialog owner;

    Dialog4ClickListener(ShopDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismissDialog(4);
    }
}
