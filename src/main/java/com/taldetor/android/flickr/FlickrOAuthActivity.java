/*
 * Authorises the user against Flickr and then, depending on the "method" extra, uploads a photo,
 * shows the user's photos in a WebView grid, or just returns success. verifyToken checks the token
 * stored in the "flickrPrefs" preferences. A FlickrException from that check sends the user
 * through FlickrWebAuthentication, whose result is exchanged for a new token in onActivityResult,
 * after which verifyToken runs again. Work runs on helper threads and runnables that receive this
 * activity, and they share its fields (photos, cellSize, the HTML strings, webView,
 * progressDialog). The HTML builders post their output back through runOnUiThread.
 */
package com.taldetor.android.flickr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aetrion.flickr.FlickrException;
import com.aetrion.flickr.REST;
import com.aetrion.flickr.auth.Auth;
import com.aetrion.flickr.auth.AuthInterface;
import com.aetrion.flickr.auth.Permission;
import com.taldetor.android.flickr.adapter.ImageActivity;
import garteto.util.AppConfig;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class FlickrOAuthActivity extends ImageActivity {

	/**
	 * Request code for the web login; onActivityResult matches it to recognise that result.
	 */
	private static int REQUEST_AUTH = 4884;

	private String frob = null;
	private AuthInterface authInterface = null;
	Auth auth = null;
	String apiKey = "";
	String apiSecret = "";
	String uploadedImgUrl = "";
	private String method = "";
	String placeholderHtml = "";
	String photoHtml = "";
	/**
	 * Raw list; buildPhotoHtml casts each element to PhotoItem.
	 */
	ArrayList photos = new ArrayList();
	ImageView logoView;
	TextView statusText;
	/**
	 * Subtracted from the screen width before it is divided into cells; raised to 3.1 on screens
	 * wider than 320 px.
	 */
	private double spacing = 2.1;

	private int screenHeight;
	private int columnCount;
	private double cellSize;
	WebView webView;
	ProgressDialog progressDialog = null;
	private Context context;
	Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Hide title bar and full screen */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.flickr_oauth);

		Intent intent = getIntent();
		/* Set Flickr API Key */
		if (intent.hasExtra("fApiKey")) {
			apiKey = intent.getStringExtra("fApiKey");
			Log.i("FlickrOAuth - ", "onCreate() - flickrApiKey: " + apiKey);
		} else {
			throw new IllegalStateException();
		}
		/* Set Flickr Secret */
		if (intent.hasExtra("fApiSecret")) {
			apiSecret = intent.getStringExtra("fApiSecret");
			Log.i("FlickrOAuth - ", "onCreate() - flickrApiSecret received");
		} else {
			throw new IllegalStateException();
		}
		/* Set Method */
		if (intent.hasExtra("method")) {
			method = intent.getStringExtra("method");
			Log.i("FlickrOAuth - ", "onCreate() - method: " + method);
		} else {
			throw new IllegalStateException();
		}
		/* Set Uploaded Flickr Url */
		if ("uploadPhoto".equals(method)) {
			if (intent.hasExtra("fUploadedImgUrl")) {
				uploadedImgUrl = intent
						.getStringExtra("fUploadedImgUrl");
				Log.i("FlickrOAuth - ", "onCreate() - flickrUploadedImgUrl: "
						+ uploadedImgUrl);
			} else {
				throw new IllegalStateException();
			}
		}

		context = this;
		activity = this;

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// Example: 720 px wide gives 720/120 = 6 columns, spacing 3.1 and cellSize (720 - 3.1)/6 ≈
		// 119.48. 480 px wide keeps 3 columns, giving (480 - 3.1)/3 ≈ 158.97.
		columnCount = 3;
		if (screenWidth > 500) {
			columnCount = screenWidth / 120;
		}

		if (screenWidth > 320) {
			spacing = 3.1;
		}

		cellSize = (screenWidth - spacing) / columnCount;

		webView = (WebView) findViewById(R.id.flickr_oauth_webview);

		webView.getSettings().setJavaScriptEnabled(true);
		// Each grid tile's onclick calls obj.myAction(index), so this bridge name must match the
		// name used in buildPhotoHtml.
		webView.addJavascriptInterface(new PhotoJsBridge(this), "obj");

		webView.setClickable(true);
		webView.setInitialScale(100);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		statusText = (TextView) findViewById(R.id.flickr_oauth_status);
		logoView = (ImageView) findViewById(R.id.flickr_oauth_logo);

		Button reloadButton = (Button) findViewById(R.id.flickr_oauth_reload_button);

		reloadButton.setOnClickListener(new ReloadClickListener(this));

		// Starts the flow; everything after this depends on the stored token and the method.
		verifyToken();

	}

	/**
	 * Step 1: check for existing token
	 */
	private void verifyToken() {
		try {
			SharedPreferences settings = getSharedPreferences(
					"flickrPrefs", 0);
			// With no stored token, the literal "-1" is checked instead, and any FlickrException
			// from checkToken leads to web login.
			String token = settings.getString("token", "-1");
			System.out.println("checkToken :::::: SharedPreferences ::::: token loaded");

			// Host and port come from AppConfig.flickrApiUrl; URL.getPort returns -1 when the URL
			// has no explicit port.
			authInterface = new AuthInterface(apiKey, apiSecret, new REST(new URL(AppConfig.flickrApiUrl).getHost(), new URL(AppConfig.flickrApiUrl).getPort()));

			auth = authInterface.checkToken(token);

			// An unrecognised method does nothing, and the activity stays open with its empty
			// WebView.
			if (method.equals("uploadPhoto")) {
				startUpload();
			} else if (method.equals("getPhotos")) {
				loadPhotos();
			} else if (method.equals("auth")) {
				setResult(RESULT_OK);
				finish();
			}
		} catch (SAXException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ParserConfigurationException ex) {
			ex.printStackTrace();
		} catch (FlickrException ex) {
			// Only FlickrException starts web login; the other failures are only printed, and the
			// screen stays as it is.
			startWebAuth();
		}
	}

	private void startWebAuth() {
		try {
			Log.d("FlickrOAuth - ", "Retrieving new token");
			/* get frob */
			frob = authInterface.getFrob();

			URL url = authInterface
					.buildAuthenticationUrl(Permission.WRITE, frob);
			Log.d("FlickrOAuth - ", "Auth URL = " + url.toString());

			Intent webAuthIntent = new Intent(this,
					FlickrWebAuthentication.class);
			webAuthIntent.putExtra("query", url.toString());
			// The outcome arrives in onActivityResult under REQUEST_AUTH.
			startActivityForResult(webAuthIntent, REQUEST_AUTH);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startUpload() {
		// The dialog is cancelable, and UploadCancelListener handles the cancel; the upload itself
		// runs on its own thread so the UI thread is not blocked.
		progressDialog = ProgressDialog.show(context, "",
				getString(R.string.uploading_image), true, true,
				new UploadCancelListener(this));

		Thread uploadThread = new UploadThread(this);
		uploadThread.start();
	}

	private void loadPhotos() {
		runOnUiThread(new ShowLoadingRunnable(this));

		progressDialog = ProgressDialog.show(context, "",
				getString(R.string.loading_photos), true, true,
				new LoadCancelListener(this));

		Thread loadPhotosThread = new LoadPhotosThread(this);
		loadPhotosThread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_AUTH && data != null) {
				try {
					if (data.getExtras() != null) {
						String url = data.getExtras().getString("url");
						// Keeps everything after the first '=' as the frob, e.g. "...?frob=abc"
						// gives "abc". If there is no '=', indexOf returns -1 and the whole string
						// is kept. A null url throws here and ends in the cancel branch below.
						url = url.substring(url.indexOf("=") + 1, url.length());
						System.out.println("authFrob -------- " + url);

						auth = authInterface.getToken(url);

						System.out
								.println("onActivityResult : permission is : "
										+ auth.getPermission());
						SharedPreferences settings = getSharedPreferences(
								"flickrPrefs", 0);
						SharedPreferences.Editor editor = settings.edit();
						// Saving the token and nsid lets the next verifyToken call, and later
						// launches, pass checkToken without logging in again.
						editor.putString("token", auth.getToken());
						editor.putString("nsid", auth.getUser()
								.getId());
						editor.commit();

						/* verify */
						verifyToken();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// Any failure while exchanging the frob or saving the token cancels this
					// activity.
					setResult(RESULT_CANCELED);
					finish();
				}
			}
		}

		// A cancel is reported upward as RESULT_FIRST_USER, which FlickrFirstScreenActivity
		// handles as neither OK nor cancelled, so that screen stays open.
		if (resultCode == RESULT_CANCELED) {
			setResult(RESULT_FIRST_USER);
			finish();
		}
	}

	/**
	 * Builds one square tile per photo, with the photo URL as its CSS background and its list
	 * index passed to obj.myAction. It is package-visible so helper classes can call it.
	 */
	final void buildPhotoHtml() {
		photoHtml = "<html><head>"
				+ "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />"
				+ "</head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";

		int size = photos.size();

		for (int i = 0; i < size; i++) {
			try {
				photoHtml += "<div style=\"width:"
						+ cellSize
						+ "px;height:"
						+ cellSize
						+ "px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;background-image:url('"
						+ encodeCssUrl(((PhotoItem) photos.get(i)).getImageUrl())
						+ "');\" onclick=\"obj.myAction(" + i + ")\"></div>";
			} catch (IndexOutOfBoundsException e) {
				break;
			}
		}

		photoHtml += "</body></html>";

		System.out.println(photoHtml);

		// WebView may only be touched on the UI thread, so the page is loaded through
		// runOnUiThread.
		runOnUiThread(new ShowPhotosRunnable(this));
	}

	/**
	 * Escapes a URL for use inside url('...') within a double-quoted style attribute. '&' becomes
	 * &amp;, and control characters, space, quotes, parentheses, backslash and angle brackets are
	 * percent-encoded, e.g. "a b(1)" becomes "a%20b%281%29". Other characters pass through
	 * unchanged; null gives "".
	 */
	private static String encodeCssUrl(String url) {
		if (url == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(url.length());
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c == '&') {
				sb.append("&amp;");
			} else if (c <= 0x20 || c == 0x7f || c == '\'' || c == '"'
					|| c == '(' || c == ')' || c == '\\' || c == '<'
					|| c == '>') {
				// Only characters up to 0x7f reach this line, so the result is always two hex
				// digits.
				sb.append('%').append(String.format("%02X", (int) c & 0xff));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	final void buildPlaceholderHtml() {
		placeholderHtml = "<html><head>"
				+ "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />"
				+ "</head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";

		// Enough rows to cover the screen plus one, times the column count. Example: height 1280
		// with cellSize ≈ 119.48 gives (int)(10.71 + 1) = 11 rows, times 6 = 66 tiles.
		int size = ((int) ((screenHeight / cellSize) + 1)) * columnCount;

		for (int i = 0; i < size; i++) {
			try {
				placeholderHtml += "<div style=\"width:"
						+ cellSize
						+ "px;height:"
						+ cellSize
						+ "px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;border-right:solid 1px #fff;border-bottom:solid 1px #fff;');\" ></div>";
			} catch (IndexOutOfBoundsException e) {
				break;
			}
		}

		placeholderHtml += "</body></html>";

		System.out.println(placeholderHtml);

		// Shows the empty grid while photos are loading.
		runOnUiThread(new ShowPlaceholderRunnable(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("FlickrOAuth - ", "Finishing FlickrOAuth");
			// Back reports RESULT_FIRST_USER, the same code used for a cancelled login.
			setResult(RESULT_FIRST_USER);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
