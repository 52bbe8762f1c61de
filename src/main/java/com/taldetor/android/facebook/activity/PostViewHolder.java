/*
 * Holds the text view and web view of one post row; it has no behavior.
 */
package com.taldetor.android.facebook.activity;

import android.webkit.WebView;
import android.widget.TextView;

class PostViewHolder {
    TextView textView;
    WebView webView;
}
