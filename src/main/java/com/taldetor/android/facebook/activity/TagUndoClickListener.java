/*
 * Click handler that calls activity.photoView.undo() on FacebookTagPhotoActivity, so each click on
 * the bound view triggers one undo.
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
