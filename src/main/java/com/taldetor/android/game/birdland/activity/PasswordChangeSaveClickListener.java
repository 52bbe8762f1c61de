package com.taldetor.android.game.birdland.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PasswordChangeSaveClickListener implements DialogInterface.OnKeyListener {
    final ShopActivity activity;

    PasswordChangeSaveClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.showLoadingDialog();
        }
        return false;
    }
}
