/*
 * Dismisses the albums progress dialog if it is still showing and sets the title to a no-albums
 * message. Any exception is printed and swallowed.
 */
package com.taldetor.android.facebook.activity;

class NoAlbumsRunnable implements Runnable {
    final MyAlbumsRequestListener owner;

    NoAlbumsRunnable(MyAlbumsRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing() && !owner.activity.isFinishing()) {
                owner.activity.progressDialog.dismiss();
            }
            owner.activity.titleView.setText("You have not created albums.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
