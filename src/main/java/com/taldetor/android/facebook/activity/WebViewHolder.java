/*
 * Groups one TextView with one WebView; both fields stay null until assigned.
 */
package com.taldetor.android.facebook.activity;

import android.webkit.WebView;
import android.widget.TextView;

class WebViewHolder {
    TextView textView;
    WebView webView;
}
