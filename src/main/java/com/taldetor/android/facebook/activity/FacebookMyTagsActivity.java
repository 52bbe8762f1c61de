/*
 * Shows the signed-in user's Facebook photos as a grid of square tiles, rendered as HTML inside a
 * WebView. onCreate reads the app id and the optional user details from the intent, sizes the
 * tiles to the screen and binds a JavaScript bridge named obj. It then restores the session; with
 * a valid session and network it either loads the first page at once or first asks the Graph API
 * for "me". loadPhotos requests a page of me/photos. showTagsPage builds a whole page of tiles,
 * and renderTags appends further tiles to moreTagsHtml. Both finish by posting a runnable to the
 * UI thread, and tile clicks and the load-more image call back into Java through obj.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import garteto.facebook.GraphRequester;
import garteto.facebook.Album;
import garteto.facebook.SessionUtils;
import garteto.promo.LoginDialogHelper;

import java.util.ArrayList;
import garteto.util.AppConfig;

public class FacebookMyTagsActivity extends Activity{
	
	public static final String LOG_TAG = FacebookMyTagsActivity.class.getSimpleName() + " - ";
	
	TextView userNameView;
	/**
	 * WebView that shows the page as an album ui.
	 */
	WebView tagsWebView = null;
	/**
	 * WebView for the user image.
	 */
	WebView pictureWebView = null;
	/**
	 * Display width in pixels, captured in onCreate and used as the width of the load-more row.
	 */
	private float screenWidth;
	/**
	 * Page size sent as the limit parameter. showTagsPage compares the returned count against the
	 * literal 30, so the two values must change together or the load-more check stops matching
	 * full pages.
	 */
	private String pageLimit = "30";
	ProgressDialog progressDialog = null;

    /**
     * tagsHtml holds the complete first-page document and is rebuilt on each showTagsPage call,
     * while renderTags appends to moreTagsHtml without clearing it.
     */
    String tagsHtml = "";
    String moreTagsHtml = "";
    
    /**
     * Defaults only: onCreate overwrites tileSize and may raise tileGap before any HTML is built.
     */
    private double tileSize = 60;
    private double tileGap =2.1;
    
    String nextPath = "";
    String previousPath = "";
    /**
     * Set to true once showTagsPage has built the first page.
     */
    boolean loadingMore = false;
    
    Context context;
    private garteto.facebook.GraphRequester graphRequest;
	private Button loadMoreButton;
	
    private garteto.facebook.FacebookSession session;
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		Intent startingIntent = getIntent();
		// fbAppId is mandatory because the session is built from it, so onCreate fails at once
		// with IllegalStateException when it is absent.
		if (startingIntent.hasExtra("fbAppId")) {
			appId = startingIntent.getStringExtra("fbAppId");
			DebugLog.debug(LOG_TAG, "onCreate() - fbAppId: "+appId);
		} else {
			throw new IllegalStateException();
		}
		
		// userId and userName are optional, and onCreate skips the "me" request below only when
		// both arrive.
		if (startingIntent.hasExtra("userId")) {
			userId = startingIntent.getStringExtra("userId");
			DebugLog.debug(LOG_TAG, "onCreate() - userId: "+userId);
		}
		
		if (startingIntent.hasExtra("userName")) {
			userName = startingIntent.getStringExtra("userName");
			DebugLog.debug(LOG_TAG, "onCreate() - userName: "+userName);
		}
		
		context = this;

    	// Analytics failures are printed and ignored, so they cannot stop the screen from opening.
    	try{
    		// analytics tracking
    		garteto.promo.AnalyticsTracker.getInstance(this).trackEvent("fb_tags");

    		}catch(Exception e){e.printStackTrace();}
		
		setContentView(R.layout.fb_my_tags_layout);
		
		loadMoreButton =  (Button) findViewById(R.id.load_more_button);
        loadMoreButton.setVisibility(View.VISIBLE);
        loadMoreButton.setOnClickListener(new MyTagsCloseListener(this));
         
		userNameView = (TextView) findViewById(R.id.profile_name);
		
		pictureWebView = (WebView) findViewById(R.id.picture_small);
		pictureWebView.getSettings().setJavaScriptEnabled(true);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		float width = displaymetrics.widthPixels;
		screenWidth = width;
		// There are 3 tiles per row up to 500 px wide, otherwise width/120 truncated, and the gap
		// grows above 320 px. For example, 720 px gives 6 per row, a gap of 3.1 and a tileSize of
		// (720-3.1)/6 ≈ 119.48, while 320 px gives 3 per row, a gap of 2.1 and a tileSize ≈
		// 105.97.
		int screenDensity = 3; //Default
		if (width > 500) {
			//Scale on other devices
			screenDensity=(int) (width/120);
		}
		if(width > 320) {
			tileGap = 3.1;
		}
		tileSize = (width-tileGap)/screenDensity;
		// A fixed viewport at device width and scale 1.0 with zoom disabled, so the CSS pixel
		// sizes in the generated tiles match the computed tileSize.
		viewportMeta="<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";
		
		tagsWebView = (WebView) findViewById(R.id.tags_webview);
		
		tagsWebView.getSettings().setJavaScriptEnabled(true);
		// Exposes MyTagsCallback to page scripts as obj. The tile onclick handlers, the load-more
		// image and appendHTML all call through this name, so it must match the HTML strings built
		// below.
		tagsWebView.addJavascriptInterface(new MyTagsCallback(this), "obj");
		tagsWebView.setClickable(true);
		tagsWebView.setInitialScale(100);
		tagsWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// History, form data and cache are wiped and caching is turned off, so each load fetches
		// the tile images from the network instead of reusing stored copies.
		tagsWebView.clearHistory();
		tagsWebView.clearFormData();
		tagsWebView.clearCache(true);
		tagsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);		
	
		session = new garteto.facebook.FacebookSession(appId);
		graphRequest = new GraphRequester(session);
		
		// Restoring must happen before the validity check below, which reads the restored state.
		SessionUtils.restoreSession(session, getApplicationContext());
		
		if (session.isSessionValid() && garteto.promo.NetworkUtils.isNetworkAvailable(context)) {

			// With both the id and the name known, the avatar and the first page load right away.
			// Otherwise the profile is requested first, and MyTagsRequestListener continues from
			// there.
			if(userId != null && userName != null) {
				userNameView.setText(userName);
				String url= AppConfig.facebookGraphUrl+userId+"/picture?type=square";
				
				String loadData = "<html><head>"+viewportMeta+"</head>"
						+"<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">"
                        +"<div style=\"width:25px;height:25px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;\"><img src='"+url+"' style=\"width:25px;height:25px;\" /></div></body></html>";
				
				pictureWebView.loadDataWithBaseURL(null, loadData, "text/html", "utf-8", null);
				
				loadPhotos(null);
			} else 	{
				graphRequest.request("me", new MyTagsRequestListener(this));
			}
		}
		else {
			// Without a valid session or without network, only the login dialog is shown and no
			// photos are requested.
			LoginDialogHelper.show(this, new android.os.Handler());
		}

		/** start Ads */	
		RelativeLayout adLayout = (RelativeLayout)findViewById(R.id.ad_layout);
		if(garteto.ads.AdConfig.isAdsEnabled() && adLayout != null){
			adLayout.setVisibility(View.VISIBLE);
			final com.taldetor.android.ads.TaldetorAdView adView = new com.taldetor.android.ads.TaldetorAdView(this);
			adLayout.addView(adView);	
			com.taldetor.android.ads.AdManager.init(this);
			com.taldetor.android.ads.AdViewHelper.loadAd(adView);
		}else{
			adLayout.setVisibility(View.GONE);
		}
		/** end Ads */	
		
	}
	
    private String appId = null;
    private String userId = null;
    private String userName = null;
    private String loadMoreImageUrl = "file:///android_asset/btn_load_more.png";
    private String viewportMeta = "";
    
	void loadPhotos(String paging){
		 // The dialog is cancelable, and cancelling goes to MyTagsCancelListener. It stays up
		 // until a later step dismisses it, such as MyTagsDismissRunnable when offline.
		 progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_photos), true, true, new MyTagsCancelListener(this));
        
    	Bundle params = new Bundle();    	
		String until = "";
		params.putString("limit", pageLimit);
		// paging is a query string. The value after the first '=' of any part containing "until"
		// becomes the cursor, and the last such part wins. For example,
		// "limit=30&until=1350000000" gives until "1350000000"; with no such part an empty until
		// is still sent.
		if(paging != null) {
			String[] param = paging.split("&");
			int index = 0;
			while(index < param.length){
				if(param[index].contains("until")) {
					 until = param[index].substring(param[index].indexOf("=")+1, param[index].length());
				}
				index++;
			}
			
			params.putString("until", until);
		}
		
		// When offline, no request is made and only the dismissal is posted to the UI thread.
		if (garteto.promo.NetworkUtils.isNetworkAvailable(context)) {
			graphRequest.request("me/photos", params, new MyTagsPageRequestListener(this));
		} else {
			try {
				runOnUiThread(new MyTagsDismissRunnable(this));
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
		}
		
	}
	
	/**
	 * Appends one tile per Album to moreTagsHtml, with its picture URL as the background and its
	 * id passed to obj.myAction on click. Here the id's quotes are written as \' rather than the
	 * bare ' used in showTagsPage. The item count is then handed to MyTagsPageUpdateRunnable on
	 * the UI thread.
	 */
	void renderTags(ArrayList tagsData) {
		int count = 0;
		
		int dataLen =tagsData.size();
				try {
		           while (count < dataLen) {
		
						moreTagsHtml += "<div style=\"width:"+tileSize+"px;height:"+tileSize+"px;float:left;background-color:#dce0eb;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;" +
								"background-image:url("+((Album) tagsData.get(count)).getPictureUrl()+");\" onclick=\"obj.myAction(\\'"+((Album) tagsData.get(count)).getId()+"\\')\"></div>"; 
						
						count++;
					}
	            
		} catch (IndexOutOfBoundsException iex) { }

		runOnUiThread(new MyTagsPageUpdateRunnable(this, dataLen));
	}
	
	/**
	 * Replaces tagsHtml with a full page: tiles sized from tileSize, an empty innerDiv placeholder
	 * after them, and an appendHTML script that hands its argument to obj.alert.
	 */
	final void showTagsPage(ArrayList tagsData) {
		int count = 0;
		int dataLen=tagsData.size();
		loadingMore = true;
		
		tagsHtml =  "<html><head>"+viewportMeta+"<script>function appendHTML(h) {obj.alert(h);}</script></head>"
				+"<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";
				
				try {
		           while (count < dataLen) {
		               tagsHtml += "<div style=\"width:"+tileSize+"px;height:"+tileSize+"px;float:left;background-color:#dce0eb;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;background-image:url("+((Album) tagsData.get(count)).getPictureUrl()+");\" onclick=\"obj.myAction('"+((Album) tagsData.get(count)).getId()+"')\"></div>"; 
		               
		            	   count++;
				   }
	            
		} catch (IndexOutOfBoundsException iex) {
	        }
		
		tagsHtml += "<div id=\"innerDiv\" style=\"padding:0px;height:auto;\"></div>"; 
		
		// Exactly 30 items is taken to mean more may follow, so the image calling
		// obj.getMoreTags() is added. Fewer means no button; for example, 12 photos show none.
		if(dataLen == 30) {
			tagsHtml += "<div id=\"moreButton\" align=\"center\" style=\"padding:0px;height:auto;width:"+screenWidth+";\"><img style=\"width:180px;height:40px;margin-top: 5px; margin-bottom: 10px;\" src=\"http://assets.example/android/load_more_black.png\" onclick=\"obj.getMoreTags()\" /></div>";
		}
		
		
		tagsHtml +=  "</body></html>";

		// The HTML is only built here, and the WebView itself is updated on the UI thread by
		// MyTagsWebResetRunnable.
		runOnUiThread(new MyTagsWebResetRunnable(this));
	}
}
