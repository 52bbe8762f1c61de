package garteto.facebook;

class HtmlUpdateRunnable implements Runnable {
    final FeedController controller;
    private final int limit;

    HtmlUpdateRunnable(FeedController controller, int limit) {
        this.controller = controller;
        this.limit = limit;
    }

    @Override
    public void run() {
        try {
            if (controller.tagPicker != null) {
                controller.tagPicker.clear();
            }
            controller.webView.loadUrl("javascript:document.getElementById(\"innerDiv\").innerHTML = '" + controller.feedHtml + "';");
            if (limit < 30){
                controller.webView.loadUrl("javascript:document.getElementById(\"moreButton\").style.display = 'none';");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
