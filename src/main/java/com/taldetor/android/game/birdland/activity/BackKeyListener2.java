package com.taldetor.android.game.birdland.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {
    final MainActivity activity;
    
    BackKeyListener2(MainActivity paramMainActivity)
    {
      this.activity = paramMainActivity;
    }
    
    @Override
    public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
    {
      // Returning false leaves the event unconsumed, so the dialog's own back handling still runs.
      if (paramInt == KeyEvent.KEYCODE_BACK) {
        this.activity.showMenu();
      }
      return false;
    }
  }
