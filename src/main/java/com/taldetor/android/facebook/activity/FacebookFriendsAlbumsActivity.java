/*
 * Shows one friend's Facebook albums as a tappable grid in a WebView. onCreate requires the app
 * id, friend id, friend name and friend image URL extras, sizes grid cells from the screen width
 * and turns off the WebView cache. It then restores the session and, if the session is valid and
 * the network is up, calls loadAlbums. That sends a Graph request for the friend's albums to
 * FriendsAlbumsRequestListener; buildHtml turns the albums list into markup in html and posts
 * AlbumsPageUpdater to the UI thread. Back sends RESULT_CANCELED, and a path returned under
 * request code 0 is passed up with RESULT_OK.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdland.R;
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
import garteto.promo.NetworkUtils;
import garteto.promo.PromoUtils;

import java.util.ArrayList;

public class FacebookFriendsAlbumsActivity extends Activity {

	ProgressDialog progressDialog = null;

	Context context;
	TextView headerText;
	WebView headerWebView;
	FacebookSession facebookSession;
	private GraphRequester graphRequester;

	private String selectedFriendId = "";
	String selectedFriendName = "";
	String selectedFriendImageUrl = "";
	boolean direct = false;

	/**
	 * buildHtml renders these in order; an album's position here is the index its cell passes to
	 * obj.myAction.
	 */
	ArrayList<Album> albums = new ArrayList<Album>();
	/**
	 * Rebuilt from scratch on each buildHtml call, then handed to the UI thread through
	 * AlbumsPageUpdater.
	 */
	String html = "";

	/**
	 * These are defaults only: onCreate replaces cellSize from the screen width, and uses a
	 * cellOffset of 3.1 on screens wider than 320 pixels.
	 */
	private double cellSize = 60;
	private double cellOffset = 2.1;
	String fbAppId = "";
	private String viewportMeta = "";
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
			DebugLog.log("FacebookFriendsAlbumsActivity - ", "onCreate() - fbAppId: " + this.fbAppId);
		} else {
			throw new IllegalStateException();
		}

		// Friend id, name and image URL are all required; any missing one throws before the layout
		// is set.
		if (intent.hasExtra("fbFriendId")) {
			this.selectedFriendId = intent.getStringExtra("fbFriendId");
			DebugLog.log("FacebookFriendsAlbumsActivity - ", "onCreate() - selectedFriendId: " + this.selectedFriendId);
		} else {
			throw new IllegalStateException();
		}

		if (intent.hasExtra("fbSelectedFriendName")) {
			this.selectedFriendName = intent.getStringExtra("fbSelectedFriendName");
			DebugLog.log("FacebookFriendsAlbumsActivity - ", "onCreate() - selectedFriendName: " + this.selectedFriendName);
		} else {
			throw new IllegalStateException();
		}

		if (intent.hasExtra("fbSelectedFriendImageUrl")) {
			this.selectedFriendImageUrl = intent.getStringExtra("fbSelectedFriendImageUrl");
			DebugLog.log("FacebookFriendsAlbumsActivity - ", "onCreate() - selectedFriendImageUrl: " + this.selectedFriendImageUrl);
		} else {
			throw new IllegalStateException();
		}

		if (intent.hasExtra("direct")) {
			this.direct = intent.getBooleanExtra("direct", false);
			DebugLog.log("FacebookFriendsAlbumsActivity - ", "onCreate() - direct: " + direct);
		}

		setContentView(R.layout.facebook_friends);

		final Button buttonBack = (Button) findViewById(R.id.friends_back_button);
		buttonBack.setVisibility(View.VISIBLE);
		buttonBack.setOnClickListener(new AlbumsCancelListener(this));

		this.viewportMeta = "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";

		this.headerText = (TextView) findViewById(R.id.friends_title);
		this.headerWebView = (WebView) findViewById(R.id.friends_header_webview);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Widths are raw pixels. Up to 500 pixels the grid has 3 columns; above that it has one
		// column per 120 pixels. For example, 480 gives (480 - 3.1) / 3 = 158.97, 720 gives 6
		// columns of (720 - 3.1) / 6 = 119.48, and 320 keeps offset 2.1 for (320 - 2.1) / 3 =
		// 105.97.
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
		// Cell onclick handlers call myAction on AlbumSelectAction through this "obj" name.
		this.webView.addJavascriptInterface(new AlbumSelectAction(this), "obj");
		this.webView.setClickable(true);
		this.webView.setInitialScale(100);
		this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollBarStyle(FrameLayout.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.clearHistory();
		webView.clearFormData();
		// Cache, history and form data are cleared and caching is turned off, so cover images are
		// fetched anew on each load.
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		this.facebookSession = new FacebookSession(this.fbAppId);
		this.graphRequester = new GraphRequester(this.facebookSession);

		SessionUtils.restore(facebookSession, getApplicationContext());

		// Unlike the friends screen, a bad session or no network only shows a toast and closes; no
		// login dialog is offered.
		if (facebookSession.isValid() && NetworkUtils.isNetworkAvailable(this)) {
			loadAlbums(this.selectedFriendId);
		} else {
			PromoUtils.showToastText(this, "Network error.");
			finish();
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
	 * The dialog is cancelable and names the friend, and AlbumsCancelDialogListener handles a
	 * cancel. The request path is the friend id plus "/albums".
	 */
	public void loadAlbums(final String friendId) {
		progressDialog = ProgressDialog.show(context, "", getString(R.string.loading_prefix) + selectedFriendName
				+ "'s Albums, please wait...", true, true, new AlbumsCancelDialogListener(this));
		graphRequester.request(friendId + "/albums", new FriendsAlbumsRequestListener(this));
	}

	/**
	 * Each album becomes a cell cellSize wide: a square div with the cover URL as background, plus
	 * a 27-pixel caption that clips long names. URL and name are HTML-escaped, and String.valueOf
	 * turns a null into the text "null". The loop bound is read once, so if the list shrinks
	 * meanwhile, the IndexOutOfBoundsException ends the loop and the page shows what was built.
	 */
	final void buildHtml() {
		html = "<html><head></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";

		for (int i = 0, size = albums.size(); i < size; i++) {
			try {
				html += "<div style=\"width:" + cellSize + "px; height:auto;"
						+ "word-wrap: break-word; float:left; border-right:solid 1px #fff;border-bottom:solid 1px #fff;\">"
						+ "<div style=\"width:"
						+ cellSize
						+ "px;height:"
						+ cellSize
						+ "px;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;background-image:url('"
						+ TextUtils.htmlEncode(String.valueOf(((Album) albums.get(i)).getCoverUrl()))
						+ "');\" onclick=\"obj.myAction(" + i + ")\">"
						+ "</div>" + "<div style=\"word-wrap: break-word; width:" + cellSize
						+ "px;height:27px; overflow:hidden; font-size:11px; color:#0057ba;text-align:center;\">"
						+ TextUtils.htmlEncode(String.valueOf(((Album) albums.get(i)).getName())) + "</div>" + "</div>";

			} catch (IndexOutOfBoundsException e) {
				break;
			}
		}

		html += "</body></html>";

		// Posting through runOnUiThread lets buildHtml be called from any thread.
		runOnUiThread(new AlbumsPageUpdater(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugLog.log("FacebookFriendsAlbumsActivity - ", "Finishing FacebookFriendsAlbumsActivity");
			// The friends screen handles this cancel on request 12 by leaving its list showing.
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Only request code 0 with RESULT_OK is handled, and the chosen path is passed up
			// unchanged.
			if (requestCode == 0) {
				String path = data.getExtras().getString("path");
				Intent intent = new Intent();
				intent.putExtra("path", path);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

}
