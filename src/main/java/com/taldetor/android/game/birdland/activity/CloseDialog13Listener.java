/*
 * Click handler that only dismisses MainActivity's dialog 13; it neither finishes the activity nor
 * changes game state.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class CloseDialog13Listener implements View.OnClickListener {
    final MainActivity activity;
    
    CloseDialog13Listener(MainActivity paramMainActivity)
    {
      this.activity = paramMainActivity;
    }
    
    @Override
    public void onClick(View paramView)
    {
      this.activity.dismissDialog(13);
    }
  }
