/*
 * Click handler that dismisses dialog 12 before calling BirdlandScene.restartApp, so the dialog is
 * closed before the restart begins.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

import com.taldetor.android.game.birdland.BirdlandScene;

class StartGameClickListener implements
        View.OnClickListener {
    final MainActivity activity;

    StartGameClickListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.dismissDialog(12);
        BirdlandScene.getInstance().restartApp();
    }
}
