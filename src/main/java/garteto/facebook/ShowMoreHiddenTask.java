/*
 * Hides the controller's progress dialog, hides the page's moreButton element, and toasts the
 * no-more-feeds message; any exception is printed and ignored.
 */
package garteto.facebook;

import com.taldetor.android.R;

import garteto.promo.PromoUtils;

class ShowMoreHiddenTask implements Runnable
{
    final FeedResponseListener owner;

    ShowMoreHiddenTask(FeedResponseListener fb)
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
            // Runs as a javascript: URL in the web view. If the page has no moreButton, the script
            // fails inside the page and the toast still shows.
            owner.controller.webView.loadUrl("javascript:document.getElementById(\"moreButton\").style.display = 'none';");
            PromoUtils.showToastText(owner.controller.getActivity(), owner.controller.getString(R.string.pa_msg_no_more_feeds));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
