/*
 * Click handler that finishes MainActivity directly, without dismissing any dialog or saving any
 * state first.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final MainActivity activity;
    
    FinishClickListener2(MainActivity paramMainActivity)
    {
      this.activity = paramMainActivity;
    }
    
    @Override
    public void onClick(View paramView)
    {
      this.activity.finish();
    }
  }
