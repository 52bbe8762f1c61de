/*
 * Runs on the UI thread once an album's grid HTML has been built, and works only from fields of
 * the owning FriendAlbumFragment. It hides the progress indicator and sets the title. It draws the
 * friend's 30-pixel thumbnail in webView and loads the grid page from htmlContent into
 * hiddenWebView.
 */
package garteto.facebook;

class AlbumPageUpdateTask implements Runnable
{
    final FriendAlbumFragment owner;

    AlbumPageUpdateTask(FriendAlbumFragment fb)
    {
        this.owner = fb;
    }

    @Override
    public void run() {
        try
        {
            // Skipped when onAttach has not yet set a listener.
            if (owner.listener != null) owner.listener.hideProgress();
        }
        catch (ClassCastException e)
        {}

        // An empty album name falls back to the fixed title "Album Pictures". albumName stays ""
        // when the intent carried no name extra.
        owner.titleView.setText("".equals(owner.albumName) ? "Album Pictures" : owner.albumName);
        // The thumbnail is drawn only when friendImageUrl is neither "" nor the text "null".
        // toString() is called on it first, so the field must be non-null here; it defaults to "".
        if (!owner.friendImageUrl.toString().equals("null") && !owner.friendImageUrl.equals(""))
        {
            owner.webView.getSettings().setJavaScriptEnabled(true);
            // The URL is escaped before it goes inside the single-quoted src attribute, so a quote
            // in it cannot end the attribute.
            String html = "<html><head><meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" /></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:30px;height:30px;float:left;border: 1px solid #fff;background-repeat:no-repeat;background-position:center center;\"><img src='" + encodeUrlAttribute(owner.friendImageUrl) + "' style=\"width:30px;height:30px;\" /></div></body></html>";
            owner.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
        // Clearing, removing child views and loading about:blank before the new data drops the
        // previous grid, so the new page starts from an empty view.
        owner.hiddenWebView.clearView();
        owner.hiddenWebView.removeAllViews();
        owner.hiddenWebView.loadUrl("about:blank");
        // The page is given directly, with a null base URL, so its # colours are not read as a
        // URL fragment.
        owner.hiddenWebView.loadDataWithBaseURL(null, owner.htmlContent, "text/html", "utf-8", null);
    }

    /**
     * Same escaping as FriendAlbumFragment: quotes, parentheses, backslashes and angle brackets
     * become %XX, and & becomes &amp;.
     */
    private static String encodeUrlAttribute(String url)
    {
        // A null url becomes the text "null". For example, it's(1).jpg becomes it%27s%281%29.jpg,
        // and a&b becomes a&amp;b.
        String value = String.valueOf(url);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '\'': sb.append("%27"); break;
                case '"': sb.append("%22"); break;
                case '(': sb.append("%28"); break;
                case ')': sb.append("%29"); break;
                case '\\': sb.append("%5C"); break;
                case '<': sb.append("%3C"); break;
                case '>': sb.append("%3E"); break;
                case '&': sb.append("&amp;"); break;
                default:
                    // Other control characters below 0x20, and DEL, become two-digit hex escapes,
                    // e.g. a newline (0x0A) becomes %0A. Every other character, including
                    // non-ASCII, is copied unchanged.
                    if (c < 0x20 || c == 0x7F) sb.append(String.format("%%%02X", (int) c));
                    else sb.append(c);
            }
        }
        return sb.toString();
    }
}
