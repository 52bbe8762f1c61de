package garteto.facebook;

class ClearWebViewRunnable implements Runnable {
    final FeedController controller;

    ClearWebViewRunnable(FeedController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            if(controller.tagPicker!=null) {
                controller.tagPicker.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        controller.webView.clearView();
        controller.webView.removeAllViews();
        controller.webView.loadUrl("about:blank");
        controller.webView.loadDataWithBaseURL("",controller.pageHtml,"text/html","utf-8","");
    }
}
