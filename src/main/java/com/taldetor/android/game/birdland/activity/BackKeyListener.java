/*
 * Key listener for the shop's wait dialog. A back key press opens the shop's progress dialog, and
 * the event is never consumed, so Android's own back handling still runs.
 */
package com.taldetor.android.game.birdland.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ShopDialog dialog;

    BackKeyListener(ShopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.showProgress();
        }
        return false;
    }
}
