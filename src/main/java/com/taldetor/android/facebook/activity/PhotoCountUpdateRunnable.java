/*
 * UI update used when no photos are shown. It dismisses the progress dialog and sets the header to
 * the album name followed by the photos_suffix string.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdland.R;

class PhotoCountUpdateRunnable implements Runnable {

    final FriendsPhotosResponseListener owner;

    PhotoCountUpdateRunnable(FriendsPhotosResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing() && !owner.activity.isFinishing()) {
                owner.activity.progressDialog.dismiss();
            }
            // String.valueOf turns a null albumName into the text "null", so the header never
            // fails on a missing name.
            owner.activity.headerText.setText(new StringBuilder(String.valueOf(owner.activity.albumName)).append(owner.activity.getString(R.string.photos_suffix)).toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
