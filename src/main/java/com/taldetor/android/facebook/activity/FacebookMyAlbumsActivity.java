/*
 * Shows the user's Facebook albums as a grid of cover tiles, each with its name underneath.
 * onCreate needs the "fbAppId" extra and may get "userId" and "userName" extras. When the session
 * is valid and the network is up, it either draws the header and requests "me/albums" directly, or
 * requests "me" first via MyAlbumsLoadListener. Otherwise it shows a login dialog. buildAlbumsHtml
 * renders the shared albums list into the html field and posts AlbumsWebResetRunnable.
 * onActivityResult passes a "path" returned by request code 1 back to this activity's own caller.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;
import com.taldetor.android.ads.AdManager;
import com.taldetor.android.ads.TaldetorAdView;
import com.taldetor.android.facebook.activity.AlbumClickListener;
import com.taldetor.android.facebook.activity.MyAlbumsRequestListener;
import com.taldetor.android.facebook.activity.AlbumsWebResetRunnable;
import com.taldetor.android.facebook.activity.MyAlbumsLoadListener;
import com.taldetor.android.facebook.activity.MyAlbumsCancelListener;
import com.taldetor.android.facebook.activity.MyAlbumsCloseListener;
import garteto.facebook.Album;
import garteto.facebook.SessionUtils;
import garteto.ads.AdConfig;
import com.taldetor.android.ads.AdViewHelper;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.promo.AnalyticsTracker;
import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;

import java.util.ArrayList;
import garteto.util.AppConfig;

public class FacebookMyAlbumsActivity extends Activity {
    /**
     * Log prefix built from the class's simple name.
     */
    public static final String logTag = FacebookMyAlbumsActivity.class.getSimpleName() + " - ";
    
    private Button actionButton;
    WebView headerWebView,albumsWebView;
    TextView titleView;
    String html = "";
    private double columnWidth = 60;
    private double margin = 2.1;
   
    ProgressDialog progressDialog = null;
    /**
     * Source list for buildAlbumsHtml. An album's index here is the value the tile passes to
     * obj.myAction.
     */
    ArrayList<Album> albums = new ArrayList<Album>();
    
    Context context;
    String appId = "";
    
    FacebookSession facebookSession;
    GraphRequester graphApi;
    
    private String userName = null;
    String userId = null;
    
    private String viewportMeta = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        final Intent intent = getIntent();
        if (!intent.hasExtra("fbAppId")) {
            // Without an app id, onCreate throws and the activity cannot start.
            throw new IllegalStateException();
        }else{
            appId = intent.getStringExtra("fbAppId");
            DebugLog.log(logTag, "onCreate() - fbAppId: " + appId);
        }

        if (intent.hasExtra("userId")) {
            userId = intent.getStringExtra("userId");
            DebugLog.log(logTag, "onCreate() - userId: " + userId);
        }

        if (intent.hasExtra("userName")) {
            userName = intent.getStringExtra("userName");
            DebugLog.log(logTag, "onCreate() - userName: " + userName);
        }

        context = this;
        // Reuses the news-feed layout, so the view ids below are the same ones that screen uses.
        setContentView(R.layout.fb_new_feeds);

        try { AnalyticsTracker.getInstance(this).trackEvent("fb_my_albums"); } catch (Exception e) { e.printStackTrace(); }

        actionButton = (Button)findViewById(R.id.top_ok_button);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new MyAlbumsCloseListener(this));
        
        titleView = (TextView)findViewById(R.id.top_title);
        
        headerWebView = (WebView) findViewById(R.id.fb_webview_header);
        WebSettings headerWS = headerWebView.getSettings();
        headerWS.setJavaScriptEnabled(true);
        
        // Grid cell size: three columns, more on wide screens
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.widthPixels;
        int columnCount = 3;
        // Same cell sizing as the feed grid. For example, 1080 px gives 1080/120 = 9 columns and
        // cells of (1080-3.1)/9 ≈ 119.7 px.
        if (density > 500) columnCount = (int)(density/120);
        if(density > 320) margin = 3.1;
        columnWidth = (density - margin)/columnCount;
        
        viewportMeta = "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";
        albumsWebView =  (WebView) findViewById(R.id.fb_webview);
        WebSettings ws = albumsWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        // AlbumClickListener is bound as "obj", matching the onclick calls written by
        // buildAlbumsHtml.
        albumsWebView.addJavascriptInterface(new AlbumClickListener(this),"obj");
        albumsWebView.setClickable(true);
        
        albumsWebView.setInitialScale(100);
        
        albumsWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        
        // History, form data and cache are wiped and caching is turned off, so covers are fetched
        // fresh on each load.
        albumsWebView.clearHistory();
        albumsWebView.clearFormData();
        albumsWebView.clearCache(true);
        albumsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        facebookSession = new FacebookSession(appId);
        graphApi = new GraphRequester(facebookSession);
        
        SessionUtils.restoreSession(facebookSession, this.getApplicationContext());

        if (facebookSession.isValid() && NetworkUtils.isNetworkAvailable(this)) {
            progressDialog = ProgressDialog.show(context, "", getString(R.string.msg_loading), true, true, new MyAlbumsCancelListener(FacebookMyAlbumsActivity.this));

            // Both extras present means the profile is known, so the albums are requested at once.
            // Otherwise "me" is fetched first.
            if(userId != null && userName != null) {
                titleView.setText(userName);
                String pic = AppConfig.facebookGraphUrl + userId + "/picture?type=square";
                String headerHtml = "<html><head>" + viewportMeta + "</head>"
                        +"<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:" + 25 + "px;height:"+ 25 +"px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;\">" +"<img src='" + TextUtils.htmlEncode(pic) + "' style=\"width:" + 25 + "px;height:"+ 25 +"px;\" /></div></body></html>";
                headerWebView.loadDataWithBaseURL(null, headerHtml, "text/html", "utf-8", null);
                graphApi.request("me/albums", new MyAlbumsRequestListener(FacebookMyAlbumsActivity.this));
            } else {
                graphApi.request("me", new MyAlbumsLoadListener(FacebookMyAlbumsActivity.this));
            }
        } else {
            try{
                if(progressDialog!=null && progressDialog.isShowing() && !isFinishing())
                    progressDialog.dismiss();
                // Shows the login dialog instead of closing. The Handler is created on the main
                // thread because onCreate runs there. Any failure is only printed.
                LoginDialogHelper.showLoginDialog(this, new Handler());
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        RelativeLayout adLayout = (RelativeLayout)findViewById(R.id.ad_layout);

        // Ads are created and loaded only when enabled and the layout has an ad container.
        if(AdConfig.isAdsEnabled() && adLayout != null){
            adLayout.setVisibility(View.VISIBLE);
            TaldetorAdView adView = new TaldetorAdView(this);
            adLayout.addView(adView);

            AdManager.init(this);
            AdViewHelper.loadAd(adView);
        } else {
            adLayout.setVisibility(View.GONE);
        }
	}

	/**
	 * Each album is an outer column of width columnWidth. It holds a clickable square cover div
	 * and a 30 px, overflow-hidden name label in 11 px text, floated left so tiles wrap into rows.
	 */
	final void buildAlbumsHtml(){
		html = "<html><head>" + viewportMeta + "</head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";
		int albumSize = albums.size();
		for (int i=0; i<albumSize; i++) {
			 try{
				String albumName = albums.get(i).getName();
				String albumNameLabel = albumName;
				if(!"".equals(albumName.trim())){
					// Names over 30 characters are cut to their first 30 plus "...". For example,
					// a 35-character name shows as 33 characters. Blank names are left as they
					// are.
					if(albumName.length()>30)albumNameLabel = albumName.substring(0, 30) + "...";
				}
             	html += "<div style=\"width:" + columnWidth + "px; height:auto;" + "word-wrap: break-word; float:left; border-right:solid 1px #fff;border-bottom:solid 1px #fff;\">"
             			+ "<div style=\"width:" + columnWidth + "px;height:"+ columnWidth +"px;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;background-image:url('" + cssUrl(albums.get(i).getCoverUrl()) + "');\" onclick=\"obj.myAction("+i+")\">"
             			+ "</div>" 
             			+ "<div style=\"word-wrap: break-word; width:" + columnWidth + "px;height:" + 30 + "px; overflow:hidden; font-size:11px; color:#0057ba;\">"  +	TextUtils.htmlEncode(albumNameLabel) +	"</div>"
         				+ "</div>";
			} catch (IndexOutOfBoundsException e) { 
				// Ends the loop if the list becomes shorter than the size read at the start.
				break; 
			}
		}
		html += "</body></html>";
		// Posted to the UI thread because this may run in a request callback, and WebViews must be
		// used on the UI thread.
		runOnUiThread(new AlbumsWebResetRunnable(this)); 
	}

	/**
	 * Percent-encodes backslash, quotes, angle brackets and line breaks so the cover URL stays
	 * inside url('...'). It then HTML-escapes it for the style attribute. A null URL becomes the
	 * text "null".
	 */
	private static String cssUrl(String url) {
		String value = String.valueOf(url).replace("\\", "%5C").replace("'", "%27").replace("\"", "%22")
				.replace("<", "%3C").replace(">", "%3E").replace("\n", "%0A").replace("\r", "%0D");
		return TextUtils.htmlEncode(value);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The progress dialog is dismissed whatever the result, and only while the activity is not
		// finishing.
		try{
			if(progressDialog!=null && progressDialog.isShowing() && !isFinishing())
				progressDialog.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
		// Only a successful result for request code 1 is forwarded. Its "path" extra is copied
		// into a new intent and this activity finishes.
		if (resultCode == RESULT_OK && requestCode==1) {
			Bundle extras = data.getExtras(); 
		    String path = extras.getString("path");
		    Intent resultIntent = new Intent();
		    resultIntent.putExtra("path", path);
		    setResult(RESULT_OK, resultIntent);
            finish();
		}
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back finishes the activity, and the key event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	DebugLog.log(logTag, "Finishing FacebookImageActivity");
        	finish();
        	
        }
        
        return super.onKeyDown(keyCode, event);
	}
}
