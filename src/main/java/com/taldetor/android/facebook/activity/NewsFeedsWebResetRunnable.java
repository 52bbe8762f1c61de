/*
 * Dismisses the news feed progress dialog, then empties the feed WebView and loads the activity's
 * html into it with no base URL.
 */
package com.taldetor.android.facebook.activity;

class NewsFeedsWebResetRunnable implements Runnable {
    final FacebookGetUserNewFeeds activity;

    NewsFeedsWebResetRunnable(FacebookGetUserNewFeeds activity) {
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
        activity.feedWebView.clearView();
        activity.feedWebView.removeAllViews();
        activity.feedWebView.loadUrl("about:blank");
        // html is read when this runs, so it must be built before the runnable is posted.
        activity.feedWebView.loadDataWithBaseURL(null, activity.html, "text/html", "utf-8", null);
    }
}
