package garteto.facebook;

class WebViewRenderRunnable implements Runnable {
    final FacebookFeedFragment owner;

    WebViewRenderRunnable(FacebookFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.webView.clearView();
        owner.webView.removeAllViews();
        owner.webView.loadUrl("about:blank");
        owner.webView.loadDataWithBaseURL(null, owner.html, "text/html", "utf-8", null);

    }
}
