/*
 * Done button handler: returns activity.photoTags in its toString() form under "photoTags" with
 * RESULT_OK and finishes FacebookTagPhotoActivity, so the caller receives all current tags as one
 * string.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class TagResultClickListener
    implements android.view.View.OnClickListener
{
    final FacebookTagPhotoActivity activity;

    TagResultClickListener(FacebookTagPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("photoTags", activity.photoTags.toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
