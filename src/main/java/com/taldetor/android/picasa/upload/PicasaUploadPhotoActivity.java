/*
 * Uploads a local image to an image host, then posts the hosted URL as a photo into a Picasa album
 * the user picks. onCreate requires the "uploadedImgPath" extra, ends with RESULT_CANCELED when
 * AuthHolder has no transport, wires the caption, album picker and upload button, then calls
 * loadFeed. Picking an album starts PicasaChooseAlbumActivity with request 134, and
 * onActivityResult stores the returned name and feed link. The upload button does nothing without
 * an album; otherwise uploadImage runs on a worker thread, sends the file and builds the hosted
 * URL from the JSON reply for postPhotoEntry. Both methods end through endUpload, which hides the
 * dialog and finishes with RESULT_OK only when a PhotoEntry came back.
 */
package com.taldetor.android.picasa.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.api.client.http.HttpTransport;
import com.taldetor.android.DebugLog;
import com.taldetor.android.R;
import com.taldetor.android.picasa.AuthHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import garteto.promo.NetworkUtils;
import garteto.util.ProgressHelper;
import garteto.picasa.FeedPage;
import garteto.picasa.FeedQuery;
import garteto.picasa.PhotoEntry;

import org.json.JSONException;
import org.json.JSONObject;
import garteto.util.AppConfig;

public class PicasaUploadPhotoActivity extends Activity {

	public static final String logTag = PicasaUploadPhotoActivity.class.getSimpleName() + " - ";

	Activity activity = this;

	ImageView imageView;
	private TextView titleView;
	FeedPage feed;

	/**
	 * Mirrors captionField after each edit so the worker thread in postPhotoEntry can read it
	 * without touching the view.
	 */
	String caption = "";
	EditText captionField = null;

	private Button uploadButton;

	private HttpTransport httpTransport;

	/**
	 * Used both in the upload request parameters and in the hosted image URL path.
	 */
	private String uploadFolder = "picasaUploads";

	String imagePath = "";
	/**
	 * An empty or null albumName means no album is chosen yet; onActivityResult sets it together
	 * with albumFeedLink.
	 */
	private String albumName = "";
	private String albumFeedLink = "";
	ProgressDialog progressDialog = null;

	private final List pendingItems = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Get intent that called this activity
		Intent intent = getIntent();

		// Without the extra, onCreate throws IllegalStateException before any layout is set.
		if (intent.hasExtra("uploadedImgPath")) {
			// Get image path from intent
			imagePath = intent.getStringExtra("uploadedImgPath");

			DebugLog.log(logTag, "onCreate() - uploadedImgPath: " + imagePath);
		} else {
			DebugLog.log(logTag, "uploaded img path was not set.");
			throw new IllegalStateException();
		}

		setContentView(R.layout.picassa_layout_upload_form);

		// Check if connected
		AuthHolder authHolder = AuthHolder.get();
		httpTransport = authHolder.getTransport();
		// Returns before the views are looked up, so no listeners are attached and loadFeed does
		// not run.
		if (httpTransport == null) {
			// We can say this activity was cancelled
			setResult(RESULT_CANCELED, new Intent());
			finish();
			return;
		}

		// Define components
		titleView = (TextView) findViewById(R.id.upload_title_label); // titleView
		imageView = (ImageView) findViewById(R.id.picassaImagePreview); // imageView
		captionField = (EditText) findViewById(R.id.caption); // captionField
		uploadButton = (Button) findViewById(R.id.upload); // uploadButton

		captionField.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				try {
					caption = ((EditText) captionField).getText().toString(); // caption
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		findViewById(R.id.pickAlbum).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Request code 134 must match the check in onActivityResult, or the chosen album
				// is ignored.
				startActivityForResult(new Intent(PicasaUploadPhotoActivity.this, PicasaChooseAlbumActivity.class), 134);
			}
		});
		uploadButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Check if any album was selected
				if (albumName == null || albumName.equals("")) {
					// Create dialog box
					AlertDialog.Builder noAlbumSelectedAlert = new AlertDialog.Builder(activity);
					noAlbumSelectedAlert.setTitle("No album selected");
					noAlbumSelectedAlert.setMessage("Please select an album to upload the photo to.");
					noAlbumSelectedAlert
							.setNeutralButton("Close",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
										}
									}).setIcon(R.drawable.acid_icon).show();

					return;
				}
				titleView.setText("Upload Photo");
				// Turned off while the upload runs; endUpload or cancelling the dialog turns it
				// back on.
				uploadButton.setClickable(false);
				progressDialog = new ProgressDialog(activity);
				progressDialog.setTitle("Preparing Image");
				progressDialog.setMessage("Preparing Image...");
				progressDialog.setIndeterminate(true);
				// Cancelling only marks the title as failed and turns the button back on.
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(final DialogInterface dialog) {
						titleView.setText(Html.fromHtml("<h2 style='color:yellow'>Upload Failed</h2>"));
						uploadButton.setClickable(true);
					}
				});
				progressDialog.show();

				// The upload does network and file work, so it runs off the UI thread.
				Thread t = new Thread(new Runnable() {
					public void run() {
						uploadImage();
					}
				});
				t.start();

			}
		});

		loadFeed();
	}

	final void refreshAlbumView() {
		// A null or empty name clears the label and shows the plain pick icon; otherwise it shows
		// the name with the checked icon.
		if (albumName == null || albumName.equals("")) {
			((TextView) findViewById(R.id.albumNameText)).setText("");
			((Button) findViewById(R.id.pick_album_button)).setBackgroundResource(R.drawable.picasafeed_pickalbum_icon);
		} else {
			((TextView) findViewById(R.id.albumNameText)).setText(albumName);
			((Button) findViewById(R.id.pick_album_button)).setBackgroundResource(R.drawable.picasafeed_pickalbum_icon_check);
		}
	}

	private void loadFeed() {
		try {
			if (!isFinishing()) {
				// show progress dialog
				progressDialog = ProgressDialog.show(activity, "", getString(R.string.pfc_picassa_dialog_message_loading_album), true, true, new OnCancelListener() {

					public void onCancel(final DialogInterface dialog) {
					}

				});

				runOnUiThread(new Runnable() {

					public void run() {
						progressDialog.setMessage("Upload destination successfully set.");
					}

				});

				// Get the feed
				final ProgressDialog loadingDialog = progressDialog;
				new Thread(new Runnable() {
					public void run() {
						try {
							FeedQuery query = FeedQuery.create("feed/api/user/default");
							// A failed fetch is only printed; feed stays null and the refresh and
							// hide below still run.
							feed = FeedPage.fetch(httpTransport, query);
						} catch (Exception e) {
							e.printStackTrace();
						}

						runOnUiThread(new Runnable() {

							public void run() {
								refreshAlbumView();
							}
						});

						ProgressHelper.hideProgress(activity, loadingDialog);
					}
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Upload the image to the image server, then post its URL to the selected Picasa album
	public void uploadImage() {
		String params;
		String imgUrl; // Save image path from server
		// The string concatenation gives "=1&appName=picasaUploads".
		params = "=" + 1 + "&appName=" + uploadFolder;
		try {
			String pfcUrl = AppConfig.wallPostUploadUrl + "uploadImage.php";

			// A missing file makes FileInputStream throw, which the IOException branch catches, so
			// the upload ends through endUpload(false).
			String serverUrl = NetworkUtils.uploadFile(new FileInputStream(imagePath), pfcUrl, params, ".jpg");
			DebugLog.log(logTag, "getImageServerUrl() : Response : " + serverUrl);
			if (serverUrl != null) {
				JSONObject json = new JSONObject(serverUrl);
				// The reply must parse as JSON with status "ok"; a missing key throws
				// JSONException, which is caught below.
				boolean status = json.getString("status").equals("ok");
				if (status) {
					// A reply with imageUrl "a.jpg" gives wallPostUploadUrl +
					// "/uploaded/picasaUploads/a.jpg".
					imgUrl = AppConfig.wallPostUploadUrl + "/uploaded" + "/" + uploadFolder + "/" + json.getString("imageUrl");
					postPhotoEntry(httpTransport, imgUrl);
					// Returns so the failure call below does not run after postPhotoEntry has
					// already ended the upload.
					return;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The image host gave no address: end the upload as a failed album post does
		endUpload(false);
	}

	// Post the uploaded image's URL as a photo of the selected album
	private void postPhotoEntry(HttpTransport transport, String image) throws MalformedURLException {
		URL imageUrl = new URL(image);
		String tempCaption = "";
		// A caption that is empty or only whitespace is replaced by a fixed default caption.
		if ("".equals(caption.trim()))
			tempCaption = "Acme Arcade";
		else tempCaption = caption;

		// Posts into the feed link chosen in PicasaChooseAlbumActivity; a null entry ends the
		// upload as failed.
		PhotoEntry entry = PhotoEntry.create(transport, albumFeedLink, imageUrl, tempCaption);
		endUpload(entry != null);
	}

	// Hide the progress and end the screen, OK when the photo was posted
	private void endUpload(final boolean posted) {
		// Called from the worker thread; only the view changes below are moved to the UI thread.
		ProgressHelper.hideProgress(activity, progressDialog);
		runOnUiThread(new Runnable() {

			public void run() {
				uploadButton.setClickable(true);
				captionField.setText(""); // captionField

				setResult(posted ? RESULT_OK : RESULT_CANCELED);
				finish();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// -1 equals RESULT_OK; cancelled results and other request codes leave the earlier choice
		// unchanged.
		if (resultCode == -1 && requestCode == 134) {
			albumName = data.getExtras().getString("currentAlbumName");
			albumFeedLink = data.getExtras().getString("currentAlbumFeedLink");

			// Notify
			runOnUiThread(new Runnable() {

				public void run() {
					refreshAlbumView();
				}

			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugLog.log(logTag, "Finishing " + logTag);
			// Back ends with result code 170, which is neither RESULT_OK nor RESULT_CANCELED, so
			// the caller can tell the two apart.
			setResult(170, new Intent());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// onPause
	@Override
	protected void onPause() {
		super.onPause();
		// Hides any loading or upload dialog when the activity is paused.
		ProgressHelper.hideProgress(activity, progressDialog);
	}

}
