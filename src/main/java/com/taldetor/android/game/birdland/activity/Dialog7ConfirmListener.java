/*
 * Apply button of shop dialog 7. It closes the dialog, shows the wait dialog and asks the shop to
 * set the selected theme, with reload false.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class Dialog7ConfirmListener implements View.OnClickListener {
    final ShopDialog owner;

    Dialog7ConfirmListener(ShopDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        this.owner.dismissDialog(7);
        this.owner.showWaitDialog();
        this.owner.loadThemeResources(false);
    }
}
