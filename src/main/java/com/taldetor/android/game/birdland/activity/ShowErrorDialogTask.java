/*
 * Shows Dialogs' dialog 3 over the shop owned by the theme callback. It is skipped when that
 * shop's activity is finishing or cannot be queried.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.util.Dialogs;

class ShowErrorDialogTask implements Runnable {
    final ThemeDownloadCallback owner;

    ShowErrorDialogTask(ThemeDownloadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        if (!owner.owner.isActivityFinishing()) {
            Dialogs.createDialog(owner.owner.getActivity(), 3).show();
        }
    }
}
