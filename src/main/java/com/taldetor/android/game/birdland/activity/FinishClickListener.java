/*
 * Holds both the dialog it was built for and the MessageRunnable that created it. The activity it
 * finishes is reached through owner.host.owner, so that chain must be non-null by the time of any
 * click.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;
import garteto.dialogs.MessageDialog;

class FinishClickListener implements android.view.View.OnClickListener {
    
    private final MessageDialog dialog;
    final MessageRunnable owner;
    
    FinishClickListener(MessageRunnable messageRunnable, MessageDialog dialog) {
        owner = messageRunnable;
        this.dialog = dialog;
    }
    
    /**
     * Dismisses the dialog and finishes the activity.
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.host.owner.activity.finish();
    }
}
