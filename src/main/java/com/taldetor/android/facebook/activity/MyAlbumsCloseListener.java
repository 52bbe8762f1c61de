/*
 * Click handler that finishes the albums activity, whichever view it is attached to.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;

class MyAlbumsCloseListener implements View.OnClickListener {

    final FacebookMyAlbumsActivity activity;

    MyAlbumsCloseListener(FacebookMyAlbumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
