/*
 * Click handler that only dismisses MainActivity's dialog 9; it neither finishes the activity nor
 * changes game state.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class CloseDialog9Listener implements View.OnClickListener {
    final MainActivity activity;
    
    CloseDialog9Listener(MainActivity paramMainActivity)
    {
      this.activity = paramMainActivity;
    }
    
    @Override
    public void onClick(View paramView)
    {
      this.activity.dismissDialog(9);
    }
  }
