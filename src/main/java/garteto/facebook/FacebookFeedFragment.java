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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;

import garteto.facebook.SessionUtils;
import garteto.facebookutils.WebViewConfigurator;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.promo.AnalyticsTracker;
import garteto.promo.FragmentActionsListener;
import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;

public class FacebookFeedFragment extends Fragment {
    private FacebookSession session;
    private GraphRequester graph;
    WebView webView;
    static String photoType = "photo", videoType = "video", linkType = "link";
    FragmentActionsListener listener;
    private String appId = "";
    String html = "";
    private double columnWidth = 60, margin = 4.1;
    ArrayList<String> items = new ArrayList<String>();
    private View rootView = null;
    LoginController parentListener = null;
    private String metaTag = "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi; user-scalable=no;initial-scale=1.0; maximum-scale=1.0; minimum-scale=1.0; width=device-width;\" />";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        if (intent.hasExtra("fbAppId")) {
            appId = intent.getStringExtra("fbAppId");
            DebugLog.log("FacebookUserNewFeedsFragment - ", "onCreate() - fbAppId: " + appId);
        } else {
            throw new IllegalStateException();
        }

        try {
            AnalyticsTracker.getInstance(getActivity()).trackEvent("fb_new_feeds");
        }catch(Exception ex){ex.printStackTrace();}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.photo_albums_webview, container, false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float fscreenWidth = displaymetrics.widthPixels;
        int columns = 3;
        if (fscreenWidth > 320.0F) {
            margin = 3.1d;
        }
        if (fscreenWidth > 500.0F) {
            columns = (int) (fscreenWidth / 120.0F);
            margin = 13.1d;
        }
        columnWidth = (fscreenWidth - margin) / columns;
        webView = (WebView) (rootView.findViewById(R.id.webView));
        WebViewConfigurator.configure(webView);
        webView.addJavascriptInterface(new PhotoPickHandler(FacebookFeedFragment.this), "obj");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        session = new FacebookSession(appId);
        graph = new GraphRequester(session);
        SessionUtils.restore(session, getActivity());
        try{
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                loadFeed();
            }else {
                LoginDialogHelper.show(getActivity(), new Handler());
            }
        }catch(Exception ex){ex.printStackTrace();}

        RelativeLayout topRL = (RelativeLayout) rootView.findViewById(R.id.topRL);
        WebViewConfigurator.configure(getActivity(), topRL);

        return rootView;
    }

    public void setParentListener(LoginController l) {
        parentListener = l;
    }

    public void loadFeed() {
        try {
            if(listener != null){
                listener.showProgressDialog("", getString(R.string.login_to_fb_progress_message),true);
            }
        }
        catch(ClassCastException e){
            e.printStackTrace();
        }
        Bundle params = new Bundle();
        params.putString("limit","100");
        graph.request("me/home", params, new FeedsRequestCallback(FacebookFeedFragment.this));
    }

    final void buildHtml() {
        html = "<html><head>" + metaTag + "</head>" +
                "<body style = \"padding:0px; background-color: #000;\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";
        try {
            int i = 0;
            for (Object obj : items) {
                html += "<div style=\"width:" + columnWidth + "px;" +
                        "height:" + columnWidth + "px;float:left;" +
                        "background-color:#dce0eb;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #000;border-bottom:solid 1px #000;background-image:url('" + ((String) obj).replace("_s", "_n") + "');\" " +
                        "onclick=\"obj.myAction(" +
                        i + ")\"></div>";
                i++;
            }
        } catch (IndexOutOfBoundsException e) {
        }
        html += "</body></html>";
        if (getActivity() != null)
            getActivity().runOnUiThread(new WebViewRenderRunnable(FacebookFeedFragment.this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentActionsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnImageSelectedListener");
        }
    }
}
