/*
 * A button listener that only cancels the dialog it belongs to, which also fires that dialog's
 * cancel listener if one is set.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final FacebookControllerActivity activity;

    CancelDialogListener(FacebookControllerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
