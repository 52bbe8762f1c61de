/*
 * Shows the host activity's error message as a toast with duration 0, reached through the save
 * response handler, and does nothing once the activity is finishing.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.util.Dialogs;

class ErrorToastRunnable implements java.lang.Runnable {
    final ItemSaveResponseHandler owner;
    
    ErrorToastRunnable(ItemSaveResponseHandler itemSaveResponseHandler) {
        owner = itemSaveResponseHandler;
    }
    
    @Override
    public void run() {
        if (!owner.host.owner.isActivityFinishing()) {
            Dialogs.makeToast(owner.host.owner.getErrorMessage(), 0).show();
        }
    }
}
