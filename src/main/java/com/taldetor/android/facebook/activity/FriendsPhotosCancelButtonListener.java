/*
 * Cancel button handler: sets RESULT_CANCELED (0) with no data and finishes
 * FacebookFriendsPhotosActivity, so the caller receives no path.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.view.View;

class FriendsPhotosCancelButtonListener
    implements android.view.View.OnClickListener
{
    final FacebookFriendsPhotosActivity activity;

    FriendsPhotosCancelButtonListener(FacebookFriendsPhotosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
