/*
 * Click handler that closes dialog 3 and restarts the bird the dialog was about. The bird id comes
 * from dialogData under user.bird.id, and if the cage screen finds that bird, it plays again with
 * controller state 2; an unknown id changes nothing.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

import garteto.ui.BirdActor;
import garteto.cage.CageScreen;

class ClearBirdListener implements View.OnClickListener {
    final MainActivity activity;
    
    ClearBirdListener(MainActivity paramMainActivity)
    {
      this.activity = paramMainActivity;
    }
    
    @Override
    public void onClick(View paramView)
    {
      this.activity.dismissDialog(3);
      String birdId = this.activity.dialogData.getString("user.bird.id");
      BirdActor birdActor = (BirdActor)CageScreen.instance.findBirdById(birdId);
      if (birdActor != null) {
        birdActor.play();
        birdActor.controller.setState(2);
      }
    }
  }
