/*
 * Click handler bound at creation to one tag view: any click, whichever view it arrives on,
 * removes that stored anchor through activity.removeTag.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;

class TagViewClickListener
    implements android.view.View.OnClickListener
{
    final FacebookTagPhotoActivity activity;
    private final View anchor;

    TagViewClickListener(FacebookTagPhotoActivity activity, View view)
    {
        this.activity = activity;
        anchor = view;
    }

    @Override
    public void onClick(View view)
    {
        activity.removeTag(anchor);
    }
}
