/*
 * Builds and shows a Yes/No logout confirmation that the back key cannot dismiss. Yes goes to
 * LogoutConfirmListener and No to DialogCancelClickListener; both get this runnable to reach the
 * activity.
 */
package com.taldetor.android.facebook.activity;

import android.app.AlertDialog;

class LogoutDialogRunnable implements Runnable {

   final FacebookShowAccountsActivity activity;

   LogoutDialogRunnable(FacebookShowAccountsActivity activity){
      this.activity = activity;
   }

   @Override
   public void run() {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage("Are you sure you want to Logout ?")
            .setCancelable(false)
            .setPositiveButton("Yes", new LogoutConfirmListener(this))
            .setNegativeButton("No", new DialogCancelClickListener(this));
      AlertDialog alert = builder.create();
      alert.show();
   }
}
