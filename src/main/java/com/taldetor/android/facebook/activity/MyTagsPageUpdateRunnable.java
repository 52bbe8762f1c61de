/*
 * Inserts the next page of tag html into the tags page and hides its more button once a short page
 * arrives.
 */
package com.taldetor.android.facebook.activity;

class MyTagsPageUpdateRunnable implements Runnable {
    final FacebookMyTagsActivity activity;
    private final int resultCount;

    MyTagsPageUpdateRunnable(FacebookMyTagsActivity activity, int resultCount) {
        this.activity = activity;
        this.resultCount = resultCount;
    }

    @Override
    public void run() {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            // moreTagsHtml sits inside a single-quoted JavaScript string, so it must contain no
            // unescaped single quote or line break.
            activity.tagsWebView.loadUrl("javascript:document.getElementById(\"innerDiv\").innerHTML = '" + activity.moreTagsHtml + "';");
            // A full page holds 30 results; for example, 12 results hide the more button, while
            // exactly 30 leave it visible.
            if (resultCount < 30) {
                activity.tagsWebView.loadUrl("javascript:document.getElementById(\"moreButton\").style.display = 'none';");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
