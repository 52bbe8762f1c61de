/*
 * Click handler that forwards any click to activity.photoView.performTagAction() on
 * FacebookTagPhotoActivity, whichever view was clicked.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;

class TagActionClickListener
    implements android.view.View.OnClickListener
{
    final FacebookTagPhotoActivity activity;

    TagActionClickListener(FacebookTagPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.photoView.performTagAction();
    }
}
