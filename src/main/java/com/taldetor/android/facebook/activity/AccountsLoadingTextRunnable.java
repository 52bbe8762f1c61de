/*
 * Dismisses the owning listener's progress dialog if it is still showing and the activity is not
 * finishing, then sets the header to the loading-accounts text.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdland.R;

class AccountsLoadingTextRunnable implements Runnable {
    final FriendsAlbumsRequestListener owner;

    AccountsLoadingTextRunnable(FriendsAlbumsRequestListener owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        try {
            if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing() && !owner.activity.isFinishing()) {
                owner.activity.progressDialog.dismiss();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Placed outside the try, so the header still updates when dismissing the dialog throws.
        owner.activity.headerText.setText(owner.activity.getString(R.string.loading_accounts));
    }
}
