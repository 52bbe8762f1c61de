/*
 * Click handler that passes the clicked view itself to activity.removeTag on
 * FacebookTagPhotoActivity.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;

class TagPhotoClickListener
    implements android.view.View.OnClickListener
{
    final FacebookTagPhotoActivity activity;

    TagPhotoClickListener(FacebookTagPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.removeTag(view);
    }
}
