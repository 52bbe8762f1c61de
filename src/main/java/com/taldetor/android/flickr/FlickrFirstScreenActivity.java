/*
 * Shows a two-button entry screen that passes the Flickr API key and secret from its own launch
 * intent to either FlickrOAuthActivity (photo loading) or FlickrSearchImagesActivity. onCreate
 * throws unless both extras are present, so the two fields are always set before any click handler
 * reads them. Each child's result comes back through onActivityResult, which returns the child's
 * "path" extra to this screen's caller on success and cancels this screen when the child cancels.
 */
package com.taldetor.android.flickr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import garteto.promo.NetworkUtils;
import garteto.promo.DeviceUtils;

public class FlickrFirstScreenActivity extends Activity implements
		View.OnClickListener {

	public static final String TAG = FlickrFirstScreenActivity.class
			.getSimpleName() + " - ";

	private Button photosButton;
	private Button searchButton;
	private String flickrApiKey = "";
	private String flickrApiSecret = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Hide title bar and full screen */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = getIntent();
		// A missing key or secret aborts creation with IllegalStateException, so the launching
		// code must always supply both extras.
		if (intent.hasExtra("fApiKey")) {
			flickrApiKey = intent.getStringExtra("fApiKey");
			Log.i(TAG, "onCreate() - flickrApiKey: " + flickrApiKey);
		} else {
			throw new IllegalStateException();
		}
		/* Set Flickr Secret */
		if (intent.hasExtra("fApiSecret")) {
			flickrApiSecret = intent.getStringExtra("fApiSecret");
			Log.i(TAG, "onCreate() - flickrApiSecret received");
		} else {
			throw new IllegalStateException();
        }
		setContentView(R.layout.flickr_first_screen);

		photosButton = (Button) findViewById(R.id.flickr_first_screen_btn_photos);

		// INVISIBLE keeps the button's layout space, so the search button does not shift when the
		// DeviceUtils check returns false.
		if (!DeviceUtils.isKindleFire()) {
			photosButton.setVisibility(View.INVISIBLE);
		}

		searchButton = (Button) findViewById(R.id.flickr_first_screen_btn_search);

		photosButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flickr_first_screen_btn_photos:
			startOAuthPhotos();
			break;
		case R.id.flickr_first_screen_btn_search:
			startSearchImages();
			break;
		}
	}

	private void startOAuthPhotos() {
		// With no network the tap is ignored and nothing starts.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			return;
		}
		Intent intent = new Intent(this, FlickrOAuthActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing FlickrOAuthActivity on the task stack
		// instead of stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("fApiKey", flickrApiKey);
		intent.putExtra("fApiSecret", flickrApiSecret);
		// "getPhotos" selects the photo-loading branch of FlickrOAuthActivity.verifyToken.
		intent.putExtra("method", "getPhotos");
		startActivityForResult(intent, 4782);
	}

	private void startSearchImages() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			return;
		}
		Intent intent = new Intent(this, FlickrSearchImagesActivity.class);
		intent.putExtra("fApiKey", flickrApiKey);
		intent.putExtra("fApiSecret", flickrApiSecret);
		startActivityForResult(intent, 3456);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			
			case 3456:
			// Both request codes share one path: the child's "path" extra is passed up unchanged.
			// If the data or its extras are null, an OK result leaves this screen open.
			case 4782:

				if (data != null && data.getExtras() != null) {
					String path = data.getExtras().getString("path");
					Intent returnIntent = new Intent();
					returnIntent.putExtra("path", path);
					setResult(RESULT_OK, returnIntent);
					finish();
				}
				break;
			}
		}

		// A cancelled child cancels this screen as well. A child returning RESULT_FIRST_USER
		// matches neither branch, so this screen stays open.
		if (resultCode == RESULT_CANCELED) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d(TAG, "Finishing FlickrOAuth");
			// Back reports RESULT_FIRST_USER, so the caller can tell a back press apart from a
			// cancel.
			setResult(RESULT_FIRST_USER);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
