/*
 * Reports a failed tag-page request. It dismisses the progress dialog when that is possible, shows
 * a toast from resources, and finishes the activity only when loadingMore is false, so a failure
 * while loading more leaves the activity open.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdland.R;
import garteto.promo.PromoUtils;

class ErrorMessageRunnable
    implements Runnable
{
    final MyTagsPageRequestListener holder;

    ErrorMessageRunnable(MyTagsPageRequestListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        try
        {
            if(holder.activity.progressDialog != null && holder.activity.progressDialog.isShowing() && !holder.activity.isFinishing())
                holder.activity.progressDialog.dismiss();
            PromoUtils.showToastText(holder.activity, holder.activity.getString(R.string.no_more_photos));
            if(!holder.activity.loadingMore)
                holder.activity.finish();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
