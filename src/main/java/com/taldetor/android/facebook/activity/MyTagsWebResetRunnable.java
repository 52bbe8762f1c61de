/*
 * Dismisses the tags progress dialog, then empties the tags WebView and loads the activity's
 * tagsHtml into it with empty base and history URLs.
 */
package com.taldetor.android.facebook.activity;

class MyTagsWebResetRunnable implements Runnable {

    final FacebookMyTagsActivity activity;

    MyTagsWebResetRunnable(FacebookMyTagsActivity activity) {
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
        activity.tagsWebView.clearView();
        activity.tagsWebView.removeAllViews();
        activity.tagsWebView.loadUrl("about:blank");
        // tagsHtml is read when this runs, so it must be built before the runnable is posted.
        activity.tagsWebView.loadDataWithBaseURL("", activity.tagsHtml, "text/html", "utf-8", "");
    }
}
