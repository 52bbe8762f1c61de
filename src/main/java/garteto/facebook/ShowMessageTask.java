/*
 * Hides the controller's progress dialog when a listener is set, then toasts the no-more-feeds
 * message. Any exception is printed and ignored.
 */
package garteto.facebook;

import com.taldetor.android.R;

import garteto.promo.PromoUtils;

class ShowMessageTask implements Runnable
{
    final FeedResponseListener owner;

    ShowMessageTask(FeedResponseListener fb)
    {
        this.owner = fb;
    }

    @Override
    public void run()
    {
        try
        {
            if (owner.controller.listener != null)
            {
                owner.controller.listener.hideProgressDialog();
            }
            PromoUtils.showToastText(owner.controller.getActivity(), owner.controller.getString(R.string.pa_msg_no_more_feeds));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
