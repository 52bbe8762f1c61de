/*
 * Click handler that dismisses dialog 6 and then finishes MainActivity, so no dialog window is
 * left attached when the activity closes.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {
    final MainActivity activity;

    ExitCancelListener(MainActivity paramMainActivity) {
      this.activity = paramMainActivity;
    }

    @Override
    public void onClick(View paramView) {
      this.activity.dismissDialog(6);
      this.activity.finish();
    }
  }
