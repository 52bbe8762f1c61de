/*
 * Shows the photos of one Facebook album as a grid of image cells in a WebView. onCreate requires
 * the app id and album id extras, sizes cells from the screen width just as the albums screen does
 * and turns off WebView caching. With a valid session and a network, it calls loadPhotos, which
 * asks the Graph for up to 100 photos of the album and hands the reply to
 * FriendsPhotosResponseListener. buildHtml renders the photos list into html and posts
 * FriendsPhotosPageUpdater to the UI thread. Back returns RESULT_CANCELED to the caller.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdland.R;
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetor.android.DebugLog;
import com.taldetor.android.ads.AdManager;
import com.taldetor.android.ads.TaldetorAdView;
import garteto.ads.AdConfig;
import com.taldetor.android.ads.AdViewHelper;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.facebook.Album;
import garteto.facebook.SessionUtils;
import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;

import java.util.ArrayList;

public class FacebookFriendsPhotosActivity extends Activity {
	/**
	 * Resolves to "FacebookFriendsPhotosActivity - ", matching the tag text the sibling screens
	 * write by hand.
	 */
	public static final String LOG_TAG = FacebookFriendsPhotosActivity.class.getSimpleName() + " - ";

	ProgressDialog progressDialog = null;

	Context context;
	TextView headerText;
	WebView headerWebView;
	private FacebookSession facebookSession;
	private GraphRequester graphRequester;

	private String albumId = "";
	String albumName = "";
	String friendImageUrl = "";
	/**
	 * A raw list: buildHtml casts each element to Album and reads getImageUrl, so any other
	 * element type throws ClassCastException.
	 */
	ArrayList photos = new ArrayList();
	String html = "";

	private double cellSize = 60;
	private double cellOffset = 2.1;
	private String fbAppId = "";
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.context = this;

		Intent intent = getIntent();
		if (intent.hasExtra("fbAppId")) {
			this.fbAppId = intent.getStringExtra("fbAppId");
			DebugLog.log(LOG_TAG, "onCreate() - fbAppId: " + this.fbAppId);
		} else {
			throw new IllegalStateException();
		}
		if (intent.hasExtra("fbFriendAlbumId")) {
			this.albumId = intent.getStringExtra("fbFriendAlbumId");
			DebugLog.log(LOG_TAG, "onCreate() - albumId: " + this.albumId);
		} else {
			throw new IllegalStateException();
		}
		if (intent.hasExtra("fbFriendAlbumName")) {
			this.albumName = intent.getStringExtra("fbFriendAlbumName");
			DebugLog.log(LOG_TAG, "onCreate() - albumName: " + this.albumName);
		} else {
			// A missing album name is not fatal: the exception is thrown only to print its stack
			// trace, albumName stays empty and creation goes on.
			try {
				throw new IllegalStateException();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// This extra is optional; without it friendImageUrl stays empty.
		if (intent.hasExtra("fbFriendImgUrl")) {
			this.friendImageUrl = intent.getStringExtra("fbFriendImgUrl");
			DebugLog.log(LOG_TAG, "onCreate() - friendName: " + this.friendImageUrl);
		}

		setContentView(R.layout.facebook_friends);

		this.headerText = (TextView) findViewById(R.id.friends_title);
		this.headerWebView = (WebView) findViewById(R.id.friends_header_webview);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// This is the same grid as the albums screen: at most 500 pixels gives 3 columns, and
		// wider gives width / 120. For example, 1080 gives 9 columns of (1080 - 3.1) / 9 = 119.66
		// pixels.
		float scale = metrics.widthPixels;
		int columns = 3;
		if (scale > 500) {
			columns = (int) (scale / 120);
		}
		if (scale > 320) {
			cellOffset = 3.1;
		}
		this.cellSize = ((scale - cellOffset) / columns);

		this.webView = (WebView) findViewById(R.id.photos_webview);
		this.webView.getSettings().setJavaScriptEnabled(true);
		// Each photo cell's onclick calls myAction on PhotoSelectionListener through "obj",
		// passing the cell's index in photos.
		this.webView.addJavascriptInterface(new PhotoSelectionListener(this), "obj");

		this.webView.setClickable(true);
		this.webView.setInitialScale(100);
		this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollBarStyle(FrameLayout.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		final Button buttonBack = (Button) findViewById(R.id.friends_back_button);
		buttonBack.setVisibility(View.VISIBLE);
		buttonBack.setOnClickListener(new FriendsPhotosCancelButtonListener(this));

		this.facebookSession = new FacebookSession(this.fbAppId);
		this.graphRequester = new GraphRequester(this.facebookSession);

		SessionUtils.restore(facebookSession, getApplicationContext());

		// Without a session or network, a login dialog is shown but the screen stays open, with no
		// photos and no progress dialog.
		if (facebookSession.isValid() && NetworkUtils.isNetworkAvailable(this)) {
			loadPhotos(this.albumId);
		} else {
			LoginDialogHelper.showLoginDialog(this, new Handler());
		}

		// Banner ad
		RelativeLayout adView = (RelativeLayout) findViewById(R.id.ad_panel);

		if (AdConfig.isAdsEnabled() && adView != null) {
			adView.setVisibility(View.VISIBLE);
			TaldetorAdView taldetorAdView = new TaldetorAdView(this);
			adView.addView(taldetorAdView);
			AdManager.init(this);
			AdViewHelper.loadAd(taldetorAdView);
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * FriendsPhotosCancelListener handles a cancel of the loading dialog. The "limit" of 100 caps
	 * how many photos one Graph reply returns, and only that single page is requested here.
	 */
	public void loadPhotos(String albumId) {
		this.progressDialog = ProgressDialog.show(this.context, "", getString(R.string.loading_photos), true, true,
				new FriendsPhotosCancelListener(this));

		Bundle parameters = new Bundle();
		parameters.putString("limit", "100");
		this.graphRequester.request(albumId + "/photos", parameters, new FriendsPhotosResponseListener(this));
	}

	/**
	 * Each photo becomes one square div cellSize wide, with its HTML-escaped image URL as
	 * background and no caption. If photos shrinks after size is read, IndexOutOfBoundsException
	 * stops the loop and the page keeps the cells already built.
	 */
	final void buildHtml() {
		html = "<html><head></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";

		for (int i = 0, size = photos.size(); i < size; i++) {
			try {
				html += "<div style=\"width:" + cellSize + "px;height:" + cellSize
						+ "px;float:left;background-color:#dce0eb;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;background-image:url('"
						+ TextUtils.htmlEncode(String.valueOf(((Album) photos.get(i)).getImageUrl()))
						+ "');\" onclick=\"obj.myAction(" + i + ")\"></div>";
			} catch (IndexOutOfBoundsException e) {
				break;
			}
		}

		html += "</body></html>";

		System.out.println(html);

		runOnUiThread(new FriendsPhotosPageUpdater(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugLog.log(LOG_TAG, "Finishing FacebookFriendsPhotosActivity");
			// The friends screen reads this cancel on request 13 and reopens the albums screen.
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
