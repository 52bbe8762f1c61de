/*
 * Handles the Yes button of the logout confirmation built by LogoutDialogRunnable. It shows the
 * activity's progress dialog, then asks graphRequest to remove the account, and
 * AccountRemovalCallback receives the outcome.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

import garteto.util.ProgressHelper;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

   final LogoutDialogRunnable owner;

   LogoutConfirmListener(LogoutDialogRunnable owner){
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      ProgressHelper.showProgress(owner.activity, owner.activity.progressDialog);
      owner.activity.graphRequest.logout(owner.activity.getApplicationContext(),  new AccountRemovalCallback(owner.activity));
      }
   }
