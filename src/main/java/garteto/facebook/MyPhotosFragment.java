/*
 * Shows the signed-in user's photos, requested from "me/photos" in pages of 30, as a grid of
 * square thumbnail tiles inside a WebView. onAttach stores the host as listener, and onCreate
 * reads the app id; after that, onCreateView builds and restores the session and asks for the
 * first page. buildHtml writes a complete HTML document, while appendTags adds further tiles to
 * appendedHtml; each ends by posting a runnable to the UI thread. The page calls back through the
 * JavaScript object "obj": a tile passes its photo source to myAction, and the load-more image
 * calls getMoreTags.
 */
package garteto.facebook;

import com.taldetor.android.game.birdland.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.taldetor.android.DebugLog;

import java.util.ArrayList;

import garteto.promo.AnalyticsTracker;
import garteto.promo.FragmentActionsListener;
import garteto.promo.NetworkUtils;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.facebook.Album;
import garteto.facebook.SessionUtils;
import garteto.facebookutils.WebViewConfigurator;

public class MyPhotosFragment extends Fragment
{

    public static final String TAG;
    private String appId;
    private String userId;
    WebView webView;
    /**
     * Side length in pixels of each square tile, set in onCreateView from the screen width.
     */
    private double tagWidth;
    private float screenWidth;
    private double density;
    String html;
    /**
     * Tile markup from appendTags. Unlike html, it only grows: each call adds to what earlier
     * calls left.
     */
    String appendedHtml;
    /**
     * Page size sent as the "limit" parameter; buildHtml's check for exactly 30 items assumes this
     * value.
     */
    private String limit;
    FragmentActionsListener listener;
    String nextPath;
    String previousPath;
    boolean loaded;
    private GraphRequester fbRequests;
    private FacebookSession fbSession;
    /**
     * With target-densitydpi=device-dpi and width=device-width, one CSS pixel matches one screen
     * pixel, so tile widths computed from the display metrics fit the page.
     */
    private String viewportMeta;

    public MyPhotosFragment()
    {
        limit = "30";
        html = "";
        appendedHtml = "";
        tagWidth = 60D;
        density = 4.0999999999999996D;
        nextPath = "";
        previousPath = "";
        loaded = false;
        appId = null;
        userId = null;
        viewportMeta = "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Intent intent = getActivity().getIntent();
        // Without the "fbAppId" extra no session can be built in onCreateView, so creation fails
        // with IllegalStateException.
        if (!intent.hasExtra("fbAppId"))
        {
            throw new IllegalStateException();
        } else
        {
            appId = intent.getStringExtra("fbAppId");
            DebugLog.debug(TAG, (new StringBuilder("onCreate() - fbAppId: ")).append(appId).toString());
            if (intent.hasExtra("userId"))
            {
                userId = intent.getStringExtra("userId");
                DebugLog.debug(TAG, (new StringBuilder("onCreate() - userId: ")).append(userId).toString());
            }
            try
            {
                AnalyticsTracker.getInstance(getActivity()).trackEvent("fb_tags");
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.my_photos, viewgroup, false);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float width = metrics.widthPixels;
        screenWidth = width;
        int columns = 3;
        if (width > 320F)
        {
            density = 3.1000000000000001D;
        }
        if (width > 500F)
        {
            // Integer truncation: 1080 / 120 gives 9 columns, and 700 / 120 gives 5.
            columns = (int)(width / 120F);
            density = 13.1D;
        }
        // At 720 px there are 720 / 120 = 6 columns with density 13.1, so tagWidth is (720 - 13.1)
        // / 6, about 117.8. At 480 px there are 3 columns with density 3.1, about 159.0. At 320 px
        // or less the density stays 4.1, about 105.3.
        tagWidth = (width - density) / (double)columns;
        webView = (WebView)view.findViewById(R.id.photos_webview);
        WebViewConfigurator.configure(webView);
        // The name "obj" must match the obj.myAction, obj.getMoreTags and obj.alert calls in the
        // generated HTML.
        webView.addJavascriptInterface(new FeedBridge(this), "obj");
        webView.getSettings().setCacheMode(2);
        fbSession = new FacebookSession(appId);
        fbRequests = new GraphRequester(fbSession);
        // The saved session is restored before loadTags so that the first request can use it.
        SessionUtils.restore(fbSession, getActivity());
        // When offline, no request is made and ShowDialogRunnable is posted to the UI thread
        // instead. The activity check covers a fragment that is no longer attached.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
            loadTags(null);
        else
        if (getActivity() != null)
            getActivity().runOnUiThread(new ShowDialogRunnable(this));
        RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.ad_panel);
        WebViewConfigurator.configure(getActivity(), layout);
        return view;
    }

    /**
     * paging is the query part of a paging link, or null for the first page; only its "until"
     * value is sent, together with limit.
     */
    void loadTags(String paging)
    {
        try
        {
            listener.showProgressDialog("", getString(R.string.loading_please_wait), true);
        }
        catch (ClassCastException classcastexception)
        {
            classcastexception.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("limit", limit);
        if (paging != null)
        {
            // For example, "limit=30&until=12345" splits into two parts and until becomes "12345".
            // If several parts contain "until", the last one wins; if none does, an empty until is
            // still sent.
            String parts[] = paging.split("&");
            String until = "";
            for (int j = 0; j < parts.length; j++)
            {
                if (parts[j].contains("until"))
                {
                    until = parts[j].substring(parts[j].indexOf("=") + 1, parts[j].length());
                }
            }
            bundle.putString("until", until);
        }
        // When offline, no request is sent and RefreshRunnable is posted to the UI thread instead,
        // so FeedResponseListener is not called for this page.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            fbRequests.request("me/photos", bundle, new FeedResponseListener(this));
            return;
        }
        try
        {
            if (getActivity() != null)
            {
                getActivity().runOnUiThread(new RefreshRunnable(this));
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Adds one tile per Album to appendedHtml, then posts HtmlUpdateRunnable with the number of
     * items in this batch, not the running total.
     */
    void appendTags(ArrayList arraylist)
    {
        int size = arraylist.size();
        for (int i = 0; i < size; i++)
        {
            try
            {
                // Backslashes from the escapers are doubled and the onclick quotes are written as
                // \', so one more round of JavaScript string parsing turns this markup into the
                // same form buildHtml writes straight into the page.
                appendedHtml = (new StringBuilder(String.valueOf(appendedHtml))).append("<div style=\"width:").append(tagWidth).append("px;height:").append(tagWidth).append("px;float:left;background-color:#dce0eb;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;").append("background-image:url(").append(cssEscape(((Album)arraylist.get(i)).getThumbnailUrl()).replace("\\", "\\\\")).append(");\" ").append("onclick=\"obj.myAction(\\'").append(jsEscape(((Album)arraylist.get(i)).getSource()).replace("\\", "\\\\")).append("\\')\"></div>").toString();
            }
            catch (IndexOutOfBoundsException indexoutofboundsexception)
            {
                break;
            }
        }
        if (getActivity() != null)
            getActivity().runOnUiThread(new HtmlUpdateRunnable(this, size));
    }

    void buildHtml(ArrayList arraylist)
    {
        loaded = true;
        html = (new StringBuilder("<html><head>")).append(viewportMeta).append("<script>function appendHTML(h) {obj.alert(h);}</script>").append("</head><body style = \"padding:0px; background-color:#000;\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">").toString();
        int size = arraylist.size();
        for (int i = 0; i < size; i++)
        {
            try
            {
                html = (new StringBuilder(String.valueOf(html))).append("<div style=\"width:").append(tagWidth).append("px;height:").append(tagWidth).append("px;").append("float:left;background-color:#dce0eb;background-repeat:no-repeat;background-position:center center;").append("border-right:solid 1px #000;border-bottom:solid 1px #000;").append("background-image:url(").append(cssEscape(((Album)arraylist.get(i)).getThumbnailUrl())).append(");\" onclick=\"obj.myAction('").append(jsEscape(((Album)arraylist.get(i)).getSource())).append("')\"").append("></div>").toString();
            }
            catch (IndexOutOfBoundsException indexoutofboundsexception)
            {
                break;
            }
        }
        html = (new StringBuilder(String.valueOf(html))).append("<div id=\"innerDiv\" style=\"padding:0px;height:auto;\">").append("</div>").toString();
        // a full page means there may be more photos to load
        if (size == 30)
            html = (new StringBuilder(String.valueOf(html))).append("<div id=\"moreButton\" align=\"center\" style=\"padding:0px;height:auto;width:").append(screenWidth).append(";\">").append("<img style=\"width:180px;height:40px;margin-top: 5px; margin-bottom: 10px;\" src=\"http://static.example/android/").append("load_more_black.png\" onclick=\"obj.getMoreTags()\" />").append("</div>").toString();
        html = (new StringBuilder(String.valueOf(html))).append("</body></html>").toString();
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new ClearWebViewRunnable(this));
        }
    }

    private static String jsEscape(String value)
    {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
                sb.append(c);
            else
                sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
        }
        return sb.toString();
    }

    /**
     * Keeps letters, digits and : / . - _ and writes any other character as a backslash, its
     * unpadded hex code and a space, so '?' becomes "\3f ". The space ends the CSS escape so that
     * a following hex digit is not read into it.
     */
    private static String cssEscape(String value)
    {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ':' || c == '/' || c == '.' || c == '-' || c == '_')
                sb.append(c);
            else
                sb.append('\\').append(Integer.toHexString(c)).append(' ');
        }
        return sb.toString();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // listener is set here, before onCreateView and loadTags use it. A host that does not
            // implement FragmentActionsListener fails at attach with a ClassCastException naming
            // the activity.
            listener = (FragmentActionsListener)activity;
        }
        catch (ClassCastException classcastexception)
        {
            throw new ClassCastException((new StringBuilder(String.valueOf(activity.toString()))).append(" must implement OnImageSelectedListener").toString());
        }
    }

    static 
    {
        TAG = (new StringBuilder(String.valueOf(MyPhotosFragment.class.getSimpleName()))).append(" - ").toString();
    }
}
