/*
 * Click handler that dismisses dialog 7 before finishing MainActivity, so no dialog window is left
 * open when the activity closes.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class ExitConfirmListener implements View.OnClickListener {
    final MainActivity activity;
    
    ExitConfirmListener(MainActivity paramMainActivity)
    {
      this.activity = paramMainActivity;
    }
    
    @Override
    public void onClick(View paramView)
    {
      this.activity.dismissDialog(7);
      this.activity.finish();
    }
  }
