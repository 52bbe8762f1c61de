/*
 * Handles the sell button of MainActivity dialog 2 for one bird actor. It closes the dialog, then
 * either refuses the sale or shows progress and a reward before sending the sale request.
 * SellBirdCallback closes that progress later.
 */
package com.taldetor.android.game.birdland.activity;

import android.widget.Toast;
import android.view.View;

import com.taldetor.android.game.birdland.R;

import garteto.ui.BirdActor;
import garteto.api.BirdlandApi;
import garteto.game.RewardNotifier;
import garteto.cage.CageScreen;
import garteto.util.Dialogs;

class SellBirdClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final BirdActor birdData;

    SellBirdClickListener(MainActivity activity, BirdActor birdData) {
        this.activity = activity;
        this.birdData = birdData;
    }

    @Override
    public void onClick(View view) {
        // The bird id is taken from the activity's dialog data before the dialog is closed.
        String birdId = activity.dialogData.getString("user.bird.id");
        activity.dismissDialog(2);
        // The last bird in the cage cannot be sold
        if (CageScreen.instance.countBirdItems() <= 1) {
            Dialogs.showToast(activity.getApplicationContext(), activity.getString(R.string.shop_sell_last_bird), Toast.LENGTH_SHORT);
            // On refusal the bird resumes with play() and controller state 2, matching the two
            // cancel listeners.
            birdData.play();
            birdData.controller.setState(2);
        } else {
            activity.showProgress("");
            // The reward is shown at the bird's current render position before the request goes
            // out, so it appears whatever the server answers.
            RewardNotifier.getInstance().showReward(7, birdData.characterInfo, true, birdData.getRenderX(), birdData.getRenderY());
            BirdlandApi.sellParrot(birdId, new SellBirdCallback(this, birdId));
        }
    }
}
