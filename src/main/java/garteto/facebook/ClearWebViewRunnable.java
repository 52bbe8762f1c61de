package garteto.facebook;

class ClearWebViewRunnable implements Runnable {
    final MyPhotosFragment controller;

    ClearWebViewRunnable(MyPhotosFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            if(controller.listener!=null) {
                controller.listener.hideProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        controller.webView.clearView();
        controller.webView.removeAllViews();
        controller.webView.loadUrl("about:blank");
        controller.webView.loadDataWithBaseURL("",controller.html,"text/html","utf-8","");
    }
}
