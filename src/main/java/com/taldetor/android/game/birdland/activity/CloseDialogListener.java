/*
 * Closes the shop's bird input dialog, cached under id 2, when its close button is clicked.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final ShopDialog owner;

    CloseDialogListener(ShopDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismissDialog(2);
    }
}
