/*
 * UI-thread task that hides the owner's progress indicator and replaces the web view's page with
 * the fragment's current html string.
 */
package garteto.facebook;

class ClearWebViewTask implements Runnable 
{
    final FacebookAlbumsFragment owner;

    ClearWebViewTask(FacebookAlbumsFragment fb)
    {
        this.owner = fb;
    }

    @Override
    public void run() 
    {
        try
        {
            owner.listener.hideProgress();
        }
        catch (ClassCastException e)
        {
            e.printStackTrace();
        }
        owner.webView.clearView();
        owner.webView.removeAllViews();
        owner.webView.loadUrl("about:blank");
        // Uses an empty base URL and history URL. The clearing steps above drop the previous page
        // first.
        owner.webView.loadDataWithBaseURL("", owner.html, "text/html", "utf-8", "");
    }
}
