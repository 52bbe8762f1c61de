/*
 * Finishes the albums activity whenever the dialog this is attached to is cancelled, for example
 * with the back key.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

class MyAlbumsCancelListener implements DialogInterface.OnCancelListener {

    final FacebookMyAlbumsActivity activity;

    MyAlbumsCancelListener(FacebookMyAlbumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
