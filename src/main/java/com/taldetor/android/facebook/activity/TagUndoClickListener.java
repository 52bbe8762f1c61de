/*
 * Click handler for the Reset button on FacebookTagPhotoActivity: calls activity.photoView.reset(),
 * which returns the photo to zoom 1, centred; the tags are left as they are.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;

class TagUndoClickListener
    implements android.view.View.OnClickListener
{
    final FacebookTagPhotoActivity activity;

    TagUndoClickListener(FacebookTagPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.photoView.reset();
    }
}
