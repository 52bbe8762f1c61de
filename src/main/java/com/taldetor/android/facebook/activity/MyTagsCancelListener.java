/*
 * Finishes the tags activity whenever the dialog this is attached to is cancelled, for example
 * with the back key.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

class MyTagsCancelListener implements DialogInterface.OnCancelListener {

    final FacebookMyTagsActivity activity;

    MyTagsCancelListener(FacebookMyTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
