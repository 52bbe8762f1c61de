/*
 * Dismisses the tags screen's progress dialog when that is possible, hides the element with id
 * "moreButton" in tagsWebView by running a javascript: URL, and shows a toast from resources.
 * Unlike ErrorMessageRunnable, it never finishes the activity.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdland.R;
import garteto.promo.PromoUtils;

class HideMoreButtonRunnable
    implements Runnable
{
    final MyTagsPageRequestListener holder;

    HideMoreButtonRunnable(MyTagsPageRequestListener holder)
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
            holder.activity.tagsWebView.loadUrl("javascript:document.getElementById(\"moreButton\").style.display = 'none';");
            PromoUtils.showToastText(holder.activity, holder.activity.getString(R.string.no_more_photos));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
