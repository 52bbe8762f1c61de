/*
 * Button click handler that passes every click to MainActivity.checkConnection, whichever view was
 * clicked.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final MainActivity activity;
    
    ActionClickListener(MainActivity paramMainActivity)
    {
      this.activity = paramMainActivity;
    }
    
    @Override
    public void onClick(View paramView)
    {
      this.activity.checkConnection();
    }
  }
