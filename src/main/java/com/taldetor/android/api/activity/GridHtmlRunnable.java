package com.taldetor.android.api.activity;

import android.view.KeyEvent;
import android.view.View;

class GridHtmlRunnable implements View.OnClickListener, Runnable {
    final ResetPasswordActivity activity;

    GridHtmlRunnable(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        run();
    }

    @Override
    public void run() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.finish();
    }
}
