/*
 * Click handler that finishes the tags activity, whichever view it is attached to.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;

class MyTagsCloseListener implements View.OnClickListener {

    final FacebookMyTagsActivity activity;

    MyTagsCloseListener(FacebookMyTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
