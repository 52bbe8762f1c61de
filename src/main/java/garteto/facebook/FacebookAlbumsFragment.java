package garteto.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;

import garteto.facebook.Album;
import garteto.facebook.SessionUtils;
import garteto.facebookutils.WebViewConfigurator;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.promo.FragmentActionsListener;
import garteto.promo.NetworkUtils;

public class FacebookAlbumsFragment extends Fragment {
    public static final String TAG = FacebookAlbumsFragment.class.getSimpleName() +" - ";

    WebView webView;
    FacebookSession session;
    private GraphRequester graph;

    ArrayList albums;
    String html = "";
    private float columnWidth = 60;
    private double margin = 4.1;
    String appId = "";
    String userId = null;
    private String userName = null;

    View rootView = null;

    protected FragmentActionsListener listener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        setHasOptionsMenu(false);
        session = new FacebookSession(appId);
        graph = new GraphRequester(session);
        SessionUtils.restore(session, getActivity());
        try {
            listener = (FragmentActionsListener) getActivity();
        } catch (ClassCastException e) {
            listener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.photo_albums_webview, container, false);
        if (userId != null && userName != null) {
            try {
                rootView.findViewById(R.id.facebookNavigation).setVisibility(View.VISIBLE);
                WebViewConfigurator.configure(rootView, getActivity(), userName, userId, LoginController.VIEWPORT_META);
            }catch(Exception ex){ex.printStackTrace();}
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float fscreenWidth = displaymetrics.widthPixels;
        int columns = 3;
        if (fscreenWidth > 320.0F)
            margin = 3.1d;
        if (fscreenWidth > 500.0F) {
            columns = (int) (fscreenWidth / 120.0F);
            margin = 13.1d;
        }
        columnWidth = (float)((fscreenWidth - margin) / columns);
        webView = (WebView)(rootView.findViewById(R.id.webView));
        WebViewConfigurator.configure(webView);
        webView.addJavascriptInterface(new AlbumPickHandler(FacebookAlbumsFragment.this), "obj");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            try {
                if(listener!=null){
                    listener.showProgressDialog("", getString(R.string.login_to_fb_progress_message),true);
                }
            } catch (ClassCastException e){
                e.printStackTrace();
            }
            try {
                graph.request("me/albums", new AlbumsListCallback(FacebookAlbumsFragment.this));
            }catch (Exception e) {e.printStackTrace();
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new ConnectionTimeoutTask(FacebookAlbumsFragment.this));
                }
            }
        }else {
            try{
                if(listener!=null){
                    listener.hideProgress();
                    listener.showDialog();
                }
            }catch (Exception ex){ex.printStackTrace();}
        }
        RelativeLayout topRL = (RelativeLayout) rootView.findViewById(R.id.topRL);
        WebViewConfigurator.configure(getActivity(), topRL);
    }

    final void renderAlbums() {
        html = "<html><head>"+ LoginController.VIEWPORT_META +"</head>" +
                "<body style = \"padding:0px; background-color:#000;\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";
        try {
            int i = 0;
            for (Object obj : albums) {
                String name = ((Album) obj).getName();
                if (!"".equals(name.trim()))
                    if (name.length() > 20)
                        name = name.substring(0, 20) + "...";
                name = TextUtils.htmlEncode(name);
                String src = ((Album) obj).getSource();
                html += "<div style=\"width:" + columnWidth + "px; height:" + (columnWidth + 20.0F) + "px;" +
                        "word-wrap: break-word; float:left; border-right:solid 1px #000;border-bottom:solid 1px #000;\">" +
                        "<img style=\"z-index:-1;padding-top:30px;padding-bottom:0px;width:" + columnWidth + "px" +
                        ";height:" + columnWidth + "px;\"" +
                        "src = 'file:///android_asset/fb_album.png'" +
                        "'); " +
                        "onclick=\"obj.myAction(" + i + ")\">" +
                        "<div align='left' style=\"position:absolute;margin-left:7px;" +
                        "margin-top:" + (-columnWidth + 13) + "px; width:" + (columnWidth -20) + "px;height:" + (columnWidth -20)
                        + "px;" +
                        "background-repeat:no-repeat;background-position:center center;background-image:url('"  +
                        src +
                        "');\" " +
                        "onclick=\"obj.myAction(" + i + ")\">" +
                        "</div>" +
                        "</img>" +
                        "<div style=\"word-wrap: break-word; width:" + columnWidth + "px;height:25px; overflow:hidden; font-size:11px; color:#fff;\">" + name + "</div>" +
                        "</div>";
                i++;
            }
        } catch (IndexOutOfBoundsException e) {
        }
        html += "</body></html>";
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ClearWebViewTask(FacebookAlbumsFragment.this));
        }
    }

    private void readArguments() {
        final Intent intent = getActivity().getIntent();
        if (intent.hasExtra("fbAppId")) {
            appId = intent.getStringExtra("fbAppId");
            DebugLog.log(TAG, "onCreate() - fbAppId: " + appId);
        } else {
            throw new IllegalStateException();
        }
        if (intent.hasExtra("userId")) {
            userId = intent.getStringExtra("userId");
            DebugLog.log(TAG, "onCreate() - userId: " + userId);
        }
        if (intent.hasExtra("userName")) {
            userName = intent.getStringExtra("userName");
            DebugLog.log(TAG, "onCreate() - userName: " + userName);
        }
    }
}
