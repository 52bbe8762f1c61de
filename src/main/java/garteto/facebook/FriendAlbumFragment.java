/*
 * Shows one album's photos as a tappable grid. onCreate reads the app id, album id, album name and
 * friend image URL from the activity intent. onCreateView sizes the grid cells from the screen
 * width, restores the session and requests up to 100 photos. AlbumsRequestCallback fills pictures
 * and calls buildHtml, which writes htmlContent and posts AlbumPageUpdateTask to load it. Tapping
 * a cell calls the TagClickListener registered as obj with that cell's index.
 */
package garteto.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;

import garteto.promo.FragmentActionsListener;
import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.facebook.Album;
import garteto.facebook.SessionUtils;
import garteto.facebookutils.WebViewConfigurator;

public class FriendAlbumFragment extends Fragment
{
    public static final String TAG = FriendAlbumFragment.class.getSimpleName() + " - ";
    final static String FB_APP_ID_KEY = "fbAppId";
    final static String FB_FRIEND_ALBUM_ID_KEY = "fbFriendAlbumId";
    final static String FB_FRIEND_ALBUM_NAME_KEY = "fbFriendAlbumName";
    final static String FB_FRIEND_IMG_URL_KEY = "fbFriendImgUrl";
    private String albumId = "";
    String albumName = "";
    String friendImageUrl = "";
    WebView webView;
    WebView hiddenWebView;
    TextView titleView;
    /**
     * Filled by AlbumsRequestCallback. The index that a cell passes to obj.myAction is its
     * position in this list.
     */
    ArrayList pictures = new ArrayList();
    /**
     * The grid page built by buildHtml and loaded by AlbumPageUpdateTask.
     */
    String htmlContent = "";
    /**
     * Side length of a cell in pixels. onCreateView replaces the default using the screen width.
     */
    private double columnWidth = 60;
    /**
     * Pixels subtracted from the screen width before it is split into columns. onCreateView sets
     * it by width band.
     */
    private double margin = 4.1;
    private FacebookSession session;
    private GraphRequester graphRequest;
    FragmentActionsListener listener;
    private String appId = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Intent intent = getActivity().getIntent();

        // The app id and album id are required; a missing one aborts creation with
        // IllegalStateException.
        if (!intent.hasExtra(FB_APP_ID_KEY)) {
            throw new IllegalStateException();
        }
        appId = intent.getStringExtra(FB_APP_ID_KEY);
        DebugLog.log(TAG, "onCreate() - fbAppId: " + appId);

        if (!intent.hasExtra(FB_FRIEND_ALBUM_ID_KEY)) {
            throw new IllegalStateException();
        }
        albumId = intent.getStringExtra(FB_FRIEND_ALBUM_ID_KEY);
        DebugLog.log(TAG, "onCreate() - albumId: " + albumId);

        // The album name is optional. Without it albumName stays "", and the title falls back to
        // the default text.
        if (intent.hasExtra(FB_FRIEND_ALBUM_NAME_KEY))
        {
            albumName = intent.getStringExtra(FB_FRIEND_ALBUM_NAME_KEY);
            DebugLog.log(TAG, "onCreate() - albumName: " + albumName);
        }
        else
        {
            try
            {
                throw new IllegalStateException();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Without this extra, friendImageUrl stays "" and no thumbnail is drawn.
        if (intent.hasExtra(FB_FRIEND_IMG_URL_KEY))
        {
            friendImageUrl = intent.getStringExtra(FB_FRIEND_IMG_URL_KEY);
            DebugLog.log(TAG, "onCreate() - friendName: " + friendImageUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fb_v2_webview, container, false);

        view.findViewById(R.id.loadingWall).setVisibility(View.VISIBLE);
        titleView = (TextView)view.findViewById(R.id.messageText);
        webView = (WebView)view.findViewById(R.id.friend_image_webview);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float w = metrics.widthPixels;
        // Screens up to 500 px wide get 3 columns, and wider ones get one column per 120 px. The
        // margin is 4.1 up to 320 px, 3.1 up to 500 px and 13.1 above. For example, at 480 px each
        // cell is (480 − 3.1) / 3 ≈ 158.97 px. At 1080 px there are 9 columns of (1080 − 13.1) / 9
        // ≈ 118.54 px.
        int columnCount = 3;
        if (w > 320) margin = 3.1;
        if (w > 500)
        {
            columnCount = (int)(w / 120);
            margin = 13.1;
        }
        columnWidth = (w - margin) / columnCount;

        hiddenWebView = (WebView)view.findViewById(R.id.fb_v2_webview);
        WebViewConfigurator.configure(hiddenWebView);
        // The page's cell onclick handlers reach TagClickListener through the name obj.
        hiddenWebView.addJavascriptInterface(new TagClickListener(this), "obj");

        session = new FacebookSession(appId);
        graphRequest = new GraphRequester(session);

        // The session is restored from storage before loadAlbumPhotos sends its request through
        // graphRequest.
        SessionUtils.restore(session, getActivity());

        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            loadAlbumPhotos(albumId);
        }
        else
        {
            // When offline, no request is made and pictures stays empty; a dialog is shown
            // instead.
            LoginDialogHelper.showDialog(getActivity(), new Handler());
        }

        RelativeLayout adBanner = (RelativeLayout) view.findViewById(R.id.ad_banner);

        WebViewConfigurator.configure(getActivity(), adBanner);

        return view;
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // Attaching fails when the activity does not implement FragmentActionsListener, so
            // listener is non-null once attach succeeds.
            listener = (FragmentActionsListener)activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnImageSelectedListener");
        }
    }

    public void loadAlbumPhotos(String albumId)
    {
        try
        {
            if (listener != null)
            {
                // Shows a progress dialog with an empty title. AlbumPageUpdateTask hides it once
                // the grid is loaded.
                listener.showProgressDialog("", getString(R.string.pa_msg_loading_wall), true);
            }
        }
        catch (ClassCastException e)
        {
            e.printStackTrace();
        }

        Bundle params = new Bundle();
        // Asks for at most 100 photos, and no further page is requested here.
        params.putString("limit", "100");
        // For album 123 the path is 123/photos, and the response goes to AlbumsRequestCallback.
        graphRequest.request(albumId + "/photos", params, new AlbumsRequestCallback(this));
    }

    final void buildHtml()
    {
        // Each call rebuilds the page from scratch over the whole pictures list.
        htmlContent = "<html><head></head><body style = \"padding:0px; background-color: #000;\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";

        int photosNum = pictures.size();
        try
        {
            for (int i = 0; i < photosNum; i++)
            {
                // Each cell is a square div, columnWidth pixels on a side, with the picture as a
                // centred background. The URL is escaped for the single-quoted CSS url(), and
                // onclick passes the cell's index, so the third cell calls obj.myAction(2).
                htmlContent += "<div style=\"width:" + columnWidth + "px;height:" + columnWidth + "px;float:left;background-color:#000;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #000;border-bottom:solid 1px #000;background-image:url('" + encodeUrlAttribute(((Album)pictures.get(i)).getUrl()) + "');\" onclick=\"obj.myAction(" + i +")\"></div>";
            }
        }
        catch (IndexOutOfBoundsException e) {}

        htmlContent += "</body></html>";

        // Posted to the UI thread because the web views are touched there. A detached fragment
        // skips the update, and the HTML stays in htmlContent.
        if (getActivity()!= null) getActivity().runOnUiThread(new AlbumPageUpdateTask(this));
    }

    /**
     * Percent-encodes the characters that could end the quoted url('…') or the style attribute,
     * and turns & into &amp;. For example, a'b(1) becomes a%27b%281%29, and a null input becomes
     * the text null.
     */
    private static String encodeUrlAttribute(String url)
    {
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
                    // Other control characters and DEL become %XX, e.g. a tab (0x09) becomes %09.
                    if (c < 0x20 || c == 0x7F) sb.append(String.format("%%%02X", (int) c));
                    else sb.append(c);
            }
        }
        return sb.toString();
    }
}
