/*
 * Runs on the UI thread after an empty news feed. It dismisses the progress dialog if that is
 * still showing and the activity is not finishing, then shows the no-feeds text as the title.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.R;

class DismissProgressRunnable2 implements Runnable {

    final NewFeedsRequestListener owner;

    DismissProgressRunnable2(NewFeedsRequestListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing() && !owner.activity.isFinishing()) {
                owner.activity.progressDialog.dismiss();
            }
            owner.activity.titleView.setText(owner.activity.getString(R.string.facebook_no_feeds));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
