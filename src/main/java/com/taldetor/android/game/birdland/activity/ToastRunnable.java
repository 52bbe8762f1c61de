/*
 * Shows, as a toast, the error message from the activity reached through owner.host.owner.owner,
 * without checking whether that activity is finishing.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.util.Dialogs;

class ToastRunnable implements java.lang.Runnable
{
    final BirdDownloadRunnable owner;
    
    ToastRunnable(BirdDownloadRunnable owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        Dialogs.makeToast(owner.host.owner.owner.getErrorMessage(), 0).show();
    }
    
}
