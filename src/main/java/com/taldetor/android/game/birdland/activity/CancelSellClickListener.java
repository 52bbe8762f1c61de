/*
 * Click handler that closes MainActivity dialog 2 and resumes the bird with play() and controller
 * state 2, the same steps SellBirdClickListener takes when a sale is refused.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

import garteto.ui.BirdActor;

class CancelSellClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final BirdActor birdData;

    CancelSellClickListener(MainActivity activity, BirdActor birdData) {
        this.activity = activity;
        this.birdData = birdData;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog(2);
        birdData.play();
        birdData.controller.setState(2);
    }
}
