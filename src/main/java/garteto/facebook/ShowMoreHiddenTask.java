package garteto.facebook;

import com.taldetor.android.R;

import garteto.promo.PromoUtils;

/**
 * Hides the "more" button in the page and tells the user there are no more feeds.
 */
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
            if (owner.controller.loadingDialog != null)
            {
                owner.controller.loadingDialog.d();
            }
            // This needs an element with id moreButton in the loaded page; if it is missing, the
            // script fails inside the WebView.
            owner.controller.webView.loadUrl("javascript:document.getElementById(\"moreButton\").style.display = 'none';");
            PromoUtils.showToastText(owner.controller.e(), owner.controller.b(R.string.pa_msg_no_more_feeds));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
