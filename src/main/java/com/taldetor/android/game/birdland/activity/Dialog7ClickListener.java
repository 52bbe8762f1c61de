/*
 * Close button of the shop's apply-item prompt (dialog 7); it dismisses the prompt and applies
 * nothing, unlike Dialog7ConfirmListener.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class Dialog7ClickListener implements View.OnClickListener {
    final ShopDialog owner;

    Dialog7ClickListener(ShopDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        this.owner.dismissDialog(7);
    }
}
