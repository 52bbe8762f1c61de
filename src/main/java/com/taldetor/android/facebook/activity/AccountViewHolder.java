/*
 * Holds the avatar WebView and the name TextView of one inflated account row.
 */
package com.taldetor.android.facebook.activity;

import android.webkit.WebView;
import android.widget.TextView;

class AccountViewHolder {
    WebView webView;
    TextView nameView;
}
