/*
 * Dismisses the friends progress dialog when it is still showing and the activity is not
 * finishing. Any exception from the dismiss is printed and swallowed.
 */
package com.taldetor.android.facebook.activity;

class DismissProgressRunnable implements Runnable {
    final FriendsFqlThread owner;

    DismissProgressRunnable(FriendsFqlThread owner) {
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
    }
}
