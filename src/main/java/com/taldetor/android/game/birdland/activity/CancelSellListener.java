/*
 * Cancel listener that does what CancelSellClickListener does on click: it closes MainActivity
 * dialog 2 and resumes the bird with play() and controller state 2. Backing out and tapping cancel
 * therefore end the same way.
 */
package com.taldetor.android.game.birdland.activity;

import android.content.DialogInterface;

import garteto.ui.BirdActor;

class CancelSellListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;
    private final BirdActor birdData;

    CancelSellListener(MainActivity activity, BirdActor birdData) {
        this.activity = activity;
        this.birdData = birdData;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.dismissDialog(2);
        birdData.play();
        birdData.controller.setState(2);
    }
}
