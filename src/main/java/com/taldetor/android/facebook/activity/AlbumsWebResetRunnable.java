/*
 * Dismisses the albums progress dialog, then empties the albums WebView and loads the activity's
 * html into it with no base URL.
 */
package com.taldetor.android.facebook.activity;

class AlbumsWebResetRunnable implements Runnable {
    final FacebookMyAlbumsActivity activity;

    AlbumsWebResetRunnable(FacebookMyAlbumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        activity.albumsWebView.clearView();
        activity.albumsWebView.removeAllViews();
        activity.albumsWebView.loadUrl("about:blank");
        // html is read when this runs, so it must be built before the runnable is posted.
        activity.albumsWebView.loadDataWithBaseURL(null, activity.html, "text/html", "utf-8", null);
    }
}
