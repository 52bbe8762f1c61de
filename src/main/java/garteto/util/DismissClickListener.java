/*
 * Click listener bound to one MessageDialog at construction; any click on its view dismisses that
 * dialog.
 */
package garteto.util;

import android.view.View;

import garteto.dialogs.MessageDialog;

class DismissClickListener implements View.OnClickListener {
    private final MessageDialog dialog;

    DismissClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
