/*
 * Click handler that only dismisses MainActivity's dialog 12; it neither finishes the activity nor
 * changes game state.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class CloseDialog12Listener implements View.OnClickListener {
    final MainActivity activity;
    
    CloseDialog12Listener(MainActivity paramMainActivity)
    {
      this.activity = paramMainActivity;
    }
    
    @Override
    public void onClick(View paramView)
    {
      this.activity.dismissDialog(12);
    }
  }
