package com.taldetor.android.game.birdland.activity;

import android.widget.Toast;
import com.taldetor.android.game.birdland.R;

import garteto.util.Dialogs;
import garteto.game.AppPreferences;
import garteto.game.UserData;
import garteto.dialogs.MessageDialog;

/**
 * Runnable that reacts to a session status action. remove shows a restart message and logs the
 * user out, update shows a toast saying the user will be logged in, and any other value shows a
 * please-wait toast.
 */
class MessageRunnable implements Runnable {
      final StatusUpdateCallback host;
      private final String action;

      MessageRunnable(StatusUpdateCallback paramStatusUpdateCallback, String paramString) {
        this.host = paramStatusUpdateCallback;
        this.action = paramString;
      }

      @Override
      public void run() {
        // A null action throws NullPointerException here, because equals is called on the field.
        if (this.action.equals("remove")) {
          MessageDialog localMessageDialog = new MessageDialog(this.host.owner.activity);
          localMessageDialog.setPositiveButtonResource(R.string.earn_coins_ok, new ShopNavigateClickListener(this, localMessageDialog)).setNegativeButtonResource(R.string.exit, new FinishClickListener(this, localMessageDialog)).setDetail("Please restart game for loading new user.").show();
          // Logout and the counter reset run as soon as show() returns, without waiting for either
          // button.
          UserData.getInstance().logout();
          AppPreferences.getInstance().clearCounters();
        } else if (this.action.equals("update")) {
          Dialogs.showToast(this.host.owner.activity, this.host.owner.activity.getString(R.string.you_will_be_logged_in), Toast.LENGTH_SHORT);
        } else {
          Dialogs.showToast(this.host.owner.activity, this.host.owner.activity.getString(R.string.please_wait_logging_in), Toast.LENGTH_SHORT);
        }
      }
    }
