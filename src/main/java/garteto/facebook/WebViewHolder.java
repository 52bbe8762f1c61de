/*
 * Plain holder pairing a web view with a text view; both start out null.
 */
package garteto.facebook;

import android.webkit.WebView;
import android.widget.TextView;

class WebViewHolder 
{
    WebView webView;
    TextView textView;

    WebViewHolder()
    {
        super();
    }
}
