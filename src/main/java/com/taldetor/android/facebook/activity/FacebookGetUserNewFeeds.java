/*
 * Fills a full-screen WebView with a grid of photo tiles from the user's home feed, with a small
 * profile-picture header above it. onCreate needs the "fbAppId" extra and may get "userId" and
 * "userName" extras. It sizes the grid cells from the screen width, sets up both WebViews and
 * restores the saved session. When either user extra is missing it requests "me" through
 * FeedsRequestListener. Otherwise it draws the header and calls loadHomeFeed. buildFeedHtml turns
 * the shared photoUrls list into the html field and hands it to NewsFeedsWebResetRunnable on the
 * UI thread.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.taldetor.android.facebook.activity.FeedsRequestListener;
import com.taldetor.android.facebook.activity.NewsFeedsCancelListener;
import com.taldetor.android.facebook.activity.NewsFeedsCloseListener;
import com.taldetor.android.facebook.activity.NewsFeedsWebResetRunnable;
import com.taldetor.android.facebook.activity.ProgressRunnableHolder;
import com.taldetor.android.facebook.activity.NewFeedsRequestListener;
import garteto.facebook.SessionUtils;
import garteto.ads.AdConfig;
import com.taldetor.android.ads.AdViewHelper;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.promo.AnalyticsTracker;
import garteto.promo.NetworkUtils;
import garteto.promo.PromoUtils;

import java.util.ArrayList;
import garteto.util.AppConfig;

public class FacebookGetUserNewFeeds extends Activity{
	private String appId = "";
	private Button actionButton;
	WebView headerWebView,feedWebView;
	TextView titleView;
	String html = "";
	private double columnWidth = 60;
	private double margin = 2.1;
	private GraphRequester graphApi;
	private FacebookSession facebookSession;
	Context context;
	ProgressDialog progressDialog = null;
	/**
	 * Source list for buildFeedHtml. A tile's position in this list is the index its click sends
	 * to obj.myAction.
	 */
	ArrayList<String> photoUrls = new ArrayList<String>();
	private String userId = null;
	private String userName  = null;
	private String viewportMeta = "";
	static String mediaTypePhoto = "photo";
	static String mediaTypeVideo = "video";
	static String mediaTypeLink = "link";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


		final Intent intent = getIntent();
		// The app id is mandatory, so launching without "fbAppId" throws and the activity fails in
		// onCreate.
		if (!intent.hasExtra("fbAppId")) {
			throw new IllegalStateException();
		}else{
			appId = intent.getStringExtra("fbAppId");
			DebugLog.log("FacebookGetUserNewFeeds - ", "onCreate() - fbAppId: " + appId);
		}

        if (intent.hasExtra("userId")) {
            userId = intent.getStringExtra("userId");
            DebugLog.log("FacebookGetUserNewFeeds - ", "onCreate() - userId: " + userId);
        }

        if (intent.hasExtra("userName")) {
            userName = intent.getStringExtra("userName");
            DebugLog.log("FacebookGetUserNewFeeds - ", "onCreate() - userName: " + userName);
        }

		context = this;
        // Analytics failures are caught and printed so that tracking never stops the screen from
        // opening.
        try { AnalyticsTracker.getInstance(this).trackEvent("fb_new_feeds"); } catch (Exception e) { e.printStackTrace(); }
		setContentView(R.layout.fb_new_feeds);
		actionButton = (Button)findViewById(R.id.top_ok_button);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new NewsFeedsCloseListener(this));

        titleView = (TextView)findViewById(R.id.top_title);
		headerWebView = (WebView) findViewById(R.id.fb_webview_header);
		final WebSettings headerWS = headerWebView.getSettings();
		headerWS.setJavaScriptEnabled(true);

		// Grid cell size: three columns, more on wide screens
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Despite its name, this holds the screen width in pixels, not a density.
		float density = dm.widthPixels;
		int columnCount = 3;
		// Worked sizes: a 720 px screen gives 720/120 = 6 columns, margin 3.1 and cells of
		// (720-3.1)/6 ≈ 119.5 px. A 480 px screen keeps 3 columns, margin 3.1, cells ≈ 159 px. A
		// 320 px screen keeps margin 2.1, cells ≈ 106 px.
		if (density > 500){
			columnCount = (int)(density/120);
		}
		if(density > 320) margin = 3.1;
		columnWidth = (density - margin)/columnCount;
		viewportMeta = "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";
		feedWebView =  (WebView) findViewById(R.id.fb_webview);
		WebSettings ws = feedWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		// The grid's onclick handlers call obj.myAction(i), so the name "obj" must match the
		// string built in buildFeedHtml.
		feedWebView.addJavascriptInterface(new ProgressRunnableHolder(FacebookGetUserNewFeeds.this),"obj");
		feedWebView.setClickable(true);
		feedWebView.setInitialScale(100);
		feedWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// History, form data and cache are cleared and caching is turned off, so each load fetches
		// the tiles again instead of showing stale ones.
		feedWebView.clearHistory();
        feedWebView.clearFormData();
        feedWebView.clearCache(true);
        feedWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


		this.facebookSession = new FacebookSession(appId);
		this.graphApi = new GraphRequester(facebookSession);

		SessionUtils.restoreSession(facebookSession, this.getApplicationContext());
        // Any exception during session checks and requests is printed and swallowed, so the ad
        // setup below still runs.
        try {
            if (facebookSession.isValid() && NetworkUtils.isNetworkAvailable(context)) {
                // The dialog is indeterminate and cancelable. NewsFeedsCancelListener receives the
                // cancel.
                progressDialog = ProgressDialog.show(context, "", getString(R.string.loading), true, true, new NewsFeedsCancelListener(FacebookGetUserNewFeeds.this));

                // If either the id or the name is missing, the profile is fetched first and
                // FeedsRequestListener handles the reply. If both are present, the header and feed
                // load at once.
                if(userId == null || userName == null) {
                    graphApi.request("me", new FeedsRequestListener(FacebookGetUserNewFeeds.this));
                } else {
                    titleView.setText(userName);
                    String pic = AppConfig.facebookGraphUrl + userId + "/picture?type=square";
                    String headerHtml = "<html><head>" + viewportMeta + "</head>"
                            +"<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:" + 25 + "px;height:"+ 25 +"px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;\">" +"<img src='" + TextUtils.htmlEncode(pic) + "' style=\"width:" + 25 + "px;height:"+ 25 +"px;\" /></div></body></html>";
                    headerWebView.loadDataWithBaseURL(null, headerHtml, "text/html", "utf-8", null);
                    loadHomeFeed();
                }
            } else {
                if(progressDialog!=null && progressDialog.isShowing() && !isFinishing())
                    progressDialog.dismiss();
                // With no valid session or no network, the user sees a toast and the activity
                // closes.
                PromoUtils.showToastResId(this, R.string.internet_is_not_available_using_cache);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout adLayout = (RelativeLayout)findViewById(R.id.ad_layout);

        // The ad view is added and loaded only when ads are enabled and the layout has an ad
        // container.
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
     * Requests "me/home" with a limit of 100 entries. NewFeedsRequestListener receives the
     * response.
     */
    public void loadHomeFeed(){
        Bundle params = new Bundle();
        params.putString("limit", "100");

        graphApi.request("me/home", params, new NewFeedsRequestListener(FacebookGetUserNewFeeds.this));
    }

    /**
     * Each photo becomes a square div of columnWidth with the image as its background. float:left
     * wraps the tiles into rows of columnCount. The html field must be complete before the
     * runnable is posted, because the runnable is given only this activity.
     */
    final void buildFeedHtml(){
		html = "<html><head>" + viewportMeta + "</head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";
		int photoSize = photoUrls.size();
		for (int i=0; i<photoSize; i++) {
			 try{
             	// Every "_s" in the URL is replaced with "_n" before it is escaped.
             	html += "<div style=\"width:" + columnWidth + "px;height:"+ columnWidth +"px;float:left;background-color:#dce0eb;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;background-image:url('" + cssUrl(photoUrls.get(i).replace("_s","_n"))  + "');\"" +
             			" onclick=\"obj.myAction("+i+")\">"
         				+ "</div>"; 					
			} catch (IndexOutOfBoundsException e) { 
				// Stops the loop early if the list shrinks below the size read before it started.
				break; 
			}
		}
		html += "</body></html>";
		// runOnUiThread lets this be called from a response callback on another thread, because
		// WebViews may only be touched on the UI thread.
		runOnUiThread(new NewsFeedsWebResetRunnable(this)); 
	}

	/**
	 * Percent-encodes backslash, both quotes, angle brackets and line breaks so the URL cannot
	 * close the url('...') string or the style attribute. It then HTML-escapes the result.
	 * Example: a'b becomes a%27b. String.valueOf turns null into "null" instead of throwing.
	 */
	private static String cssUrl(String url) {
		String value = String.valueOf(url).replace("\\", "%5C").replace("'", "%27").replace("\"", "%22")
				.replace("<", "%3C").replace(">", "%3E").replace("\n", "%0A").replace("\r", "%0D");
		return TextUtils.htmlEncode(value);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        	
        }
        
        return super.onKeyDown(keyCode, event);
	}
}
