package garteto.facebook;

class HtmlUpdateRunnable implements Runnable {
    final MyPhotosFragment controller;
    private final int limit;

    HtmlUpdateRunnable(MyPhotosFragment controller, int limit) {
        this.controller = controller;
        this.limit = limit;
    }

    @Override
    public void run() {
        try {
            if (controller.listener != null) {
                controller.listener.hideProgressDialog();
            }
            controller.webView.loadUrl("javascript:document.getElementById(\"innerDiv\").innerHTML = '" + controller.appendedHtml + "';");
            if (limit < 30){
                controller.webView.loadUrl("javascript:document.getElementById(\"moreButton\").style.display = 'none';");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
