/*
 * Runnable for BuyBirdResponseHandler that shows Dialogs kind 0 on the owning activity, skipped
 * when that activity is already finishing.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.util.Dialogs;

class ToastRunnable2 implements Runnable {
    final BuyBirdResponseHandler host;

    ToastRunnable2(BuyBirdResponseHandler paramBuyBirdResponseHandler) {
        this.host = paramBuyBirdResponseHandler;
    }

    @Override
    public void run() {
        if (!this.host.owner.owner.isActivityFinishing())
            Dialogs.createDialog(this.host.owner.owner.getActivity(), 0).show();
    }
}
