/*
 * Shows the signed-in user's Facebook friends in a WebView and drives a three-step pick: friend,
 * then album, then photo. onCreate requires an fbAppId extra and restores a session for it. With a
 * valid session and a network, it shows a cancelable loading dialog. It then either starts the
 * friend loader at once or first asks the Graph for "me". The selected-friend fields go to the
 * albums screen (request 12), whose result opens the photos screen (request 13), and a photo's
 * "path" is handed back to this activity's caller.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdland.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.taldetor.android.DebugLog;
import com.taldetor.android.ads.AdManager;
import com.taldetor.android.ads.TaldetorAdView;
import garteto.ads.AdConfig;
import com.taldetor.android.ads.AdViewHelper;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.facebook.SessionUtils;
import garteto.facebookutils.WebViewConfigurator;
import garteto.promo.AnalyticsTracker;
import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;

import org.json.JSONArray;

public class FacebookFriendsActivity extends Activity {

	/**
	 * Stays null unless the session was valid and the network up in onCreate, so every dismiss
	 * checks it first.
	 */
	ProgressDialog progressDialog = null;

	Context context;
	FacebookSession facebookSession;
	private GraphRequester graphRequester;

	/**
	 * These start empty, and openAlbums passes them as they are, so the albums screen's required
	 * extras are present even if no friend was ever set.
	 */
	String selectedFriendId = "";
	String selectedFriendName = "";
	String selectedFriendImageUrl = "";
	WebView webView;

	private String fbAppId = "";
	/**
	 * Null unless the matching extra is given; onCreate skips the "me" lookup only when both are
	 * set.
	 */
	String userId = null;
	String userName = null;
	boolean friendWall = false;

	boolean returnFriendId = false;
	JSONArray friendsJson = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = getIntent();
		if (intent.hasExtra("fbAppId")) {
			this.fbAppId = intent.getStringExtra("fbAppId");
			DebugLog.log("FacebookFriendsActivity - ", "onCreate() - fbAppId: " + this.fbAppId);
		} else {
			// A missing app id aborts creation before any view is set up.
			throw new IllegalStateException();
		}

		if (intent.hasExtra("friendWall")) {
			this.friendWall = intent.getBooleanExtra("friendWall", false);
			DebugLog.log("FacebookFriendsActivity - ", "onCreate() - friendWall: " + friendWall);
		}

		if (intent.hasExtra("returnFriendId")) {
			this.returnFriendId = intent.getBooleanExtra("returnFriendId", false);
			DebugLog.log("FacebookFriendsActivity - ", "onCreate() - returnFriendId: " + returnFriendId);
		}

		if (intent.hasExtra("userId")) {
			this.userId = intent.getStringExtra("userId");
			DebugLog.log("FacebookFriendsActivity - ", "onCreate() - userId: " + userId);
		}

		if (intent.hasExtra("userName")) {
			this.userName = intent.getStringExtra("userName");
			DebugLog.log("FacebookFriendsActivity - ", "onCreate() - userName: " + userName);
		}

		context = this;

		try {
			AnalyticsTracker.getInstance(this).trackEvent("fb_friends");
		} catch (Exception e) {
			e.printStackTrace();
		}

		setContentView(R.layout.facebook_friends);

		findViewById(R.id.friends_search_bar).setVisibility(View.VISIBLE);

		((EditText) findViewById(R.id.friends_search_field)).addTextChangedListener(new FriendsSearchWatcher(this));

		webView = (WebView) findViewById(R.id.photos_webview);
		WebViewConfigurator.configure(webView);
		// Page script reaches FriendSelectListener through the JavaScript name "obj".
		webView.addJavascriptInterface(new FriendSelectListener(this), "obj");
		webView.setFocusable(true);
		webView.requestFocus();
		this.facebookSession = new FacebookSession(this.fbAppId);
		this.graphRequester = new GraphRequester(this.facebookSession);

		// The session is built fresh from the app id, so it must be restored before isValid means
		// anything.
		SessionUtils.restore(facebookSession, getApplicationContext());

		if (facebookSession.isValid() && NetworkUtils.isNetworkAvailable(context)) {

			progressDialog = ProgressDialog.show(context, "", getString(R.string.loading_friends), true, true,
					new FriendsCancelListener(this));

			// With both identity extras the friend load starts now; otherwise the "me" response
			// goes to FriendsRequestListener first.
			if (this.userId != null && this.userName != null) {
				startLoadingFriends();
			} else {
				graphRequester.request("me", new FriendsRequestListener(this));
			}

		} else {
			// Here progressDialog is still null, so the dismiss is skipped; finish does not
			// return, so the banner code below still runs.
			try {
				if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
					progressDialog.dismiss();
				}
				LoginDialogHelper.showLoginDialog(this, new Handler());
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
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
	 * Each call starts a new FriendsFqlThread, and nothing here stops two loads from overlapping.
	 */
	final void startLoadingFriends() {
		new FriendsFqlThread(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Clears any leftover loading dialog before handling the child's result; the
			// isFinishing check avoids dismissing on a closing window.
			if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (resultCode == Activity.RESULT_OK) {
			// The albums screen picked an album, so its id, name and image URL are forwarded to
			// the photos screen.
			if (requestCode == 12) {
				Bundle bundle = data.getExtras();
				String fbFriendAlbumId = bundle.getString("fbFriendAlbumId");
				String fbFriendAlbumName = bundle.getString("fbFriendAlbumName");
				String fbFriendImgUrl = bundle.getString("fbFriendImgUrl");

				Intent intent = new Intent(FacebookFriendsActivity.this.context, FacebookFriendsPhotosActivity.class);
				intent.putExtra("fbAppId", this.fbAppId);
				intent.putExtra("fbFriendAlbumId", fbFriendAlbumId);
				intent.putExtra("fbFriendAlbumName", fbFriendAlbumName);
				intent.putExtra("fbFriendImgUrl", fbFriendImgUrl);
				startActivityForResult(intent, 13);
			}
			// The photos screen picked a photo, so "path" is relayed to this activity's caller and
			// this screen closes, ending the whole chain.
			if (requestCode == 13) {
				String path = data.getExtras().getString("path");
				Intent intent = new Intent();
				intent.putExtra("path", path);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
		if (resultCode == Activity.RESULT_FIRST_USER) {
			finish();
		}
		// Backing out of photos (that screen sets RESULT_CANCELED on Back) reopens albums for the
		// same friend; a cancel from albums just leaves this list showing.
		if (resultCode == Activity.RESULT_CANCELED) {
			if (requestCode == 13) {
				openAlbums();
			}
		}
	}

	final void openAlbums() {
		Intent i = new Intent(this.context, FacebookFriendsAlbumsActivity.class);
		i.putExtra("fbAppId", this.fbAppId);
		i.putExtra("fbFriendId", this.selectedFriendId);
		i.putExtra("fbSelectedFriendName", this.selectedFriendName);
		i.putExtra("fbSelectedFriendImageUrl", this.selectedFriendImageUrl);
		// onActivityResult matches request code 12 to open the photos screen.
		startActivityForResult(i, 12);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugLog.log("FacebookFriendsActivity - ", "Finishing FacebookFriendsActivity");
			// No result is set, so the caller sees the default RESULT_CANCELED; the key event
			// still goes on to super.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
