/*
 * Close button of the shop's item info dialog (id 1), built in ShopDialog.createDialog; it only
 * dismisses that dialog.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class Dialog1ClickListener implements View.OnClickListener {
    final ShopDialog owner;

    Dialog1ClickListener(ShopDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismissDialog(1);
    }
}
