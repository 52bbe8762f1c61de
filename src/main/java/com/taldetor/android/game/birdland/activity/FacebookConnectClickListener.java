/*
 * Positive button of dialog 16: dismisses that dialog, then starts the Facebook connect activity,
 * whose result returns to MainActivity under request code 2.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class FacebookConnectClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;
    
    FacebookConnectClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.dismissDialog(16);
        activity.startFacebookConnect();
    }
}
