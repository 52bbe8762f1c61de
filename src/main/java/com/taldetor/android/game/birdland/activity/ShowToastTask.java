/*
 * Shows the purchase_thanks string as a short toast, using the application context of the
 * MainActivity it was built with.
 */
package com.taldetor.android.game.birdland.activity;

import android.widget.Toast;
import garteto.util.Dialogs;

class ShowToastTask implements Runnable {
    final MainActivity activity;

    ShowToastTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Dialogs.showToast(activity.getApplicationContext(), activity.getString(R.string.purchase_thanks), Toast.LENGTH_SHORT);
    }
}
