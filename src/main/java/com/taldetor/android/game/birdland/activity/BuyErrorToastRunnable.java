package com.taldetor.android.game.birdland.activity;

import garteto.util.Dialogs;

class BuyErrorToastRunnable implements Runnable {
    final BuyBirdResponseHandler host;

    BuyErrorToastRunnable(BuyBirdResponseHandler host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (!this.host.owner.owner.isActivityFinishing())
            Dialogs.createDialog(this.host.owner.owner.getActivity(), 0).show();
    }
}
