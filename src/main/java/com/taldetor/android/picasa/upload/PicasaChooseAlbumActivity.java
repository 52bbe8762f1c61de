/*
 * Lets the user pick a Picasa album and returns its name and feed link as the activity result.
 * onCreate ends with RESULT_CANCELED when AuthHolder has no transport. Otherwise it wires the
 * album list and back button, then calls showProgress, which starts a worker thread running
 * loadAlbums. loadAlbums pages through the user's album feed into the shared albums list, then
 * hides the progress dialog and sets the adapter on the UI thread. A 404 "Unknown user." reply
 * opens dialog 46, whose OK button calls createAlbum; that inserts a private album on another
 * thread and then calls showProgress again to reload the list.
 */
package com.taldetor.android.picasa.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.HttpTransport;
import com.taldetor.android.R;
import com.taldetor.android.picasa.AuthHolder;

import garteto.util.ProgressHelper;
import garteto.picasa.AlbumEntry;
import garteto.picasa.FeedPage;
import garteto.picasa.FeedQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PicasaChooseAlbumActivity extends Activity {

	private static String logTag = PicasaChooseAlbumActivity.class.getSimpleName() + " - ";

	Activity activity = this;

	ListView albumList;
	private ProgressDialog progressDialog = null;

	private HttpTransport httpTransport;

	private FeedPage feed;

	/**
	 * Text typed in the create-album dialog, stored just before createAlbum is called.
	 */
	String pendingAlbumTitle = null;
	String pendingAlbumLink = null;

	/**
	 * Album entries shared by the loader thread, which clears and refills it, and the list click
	 * handler, which reads it by position.
	 */
	final List albums = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Add progress dialog
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading_please_wait));
		progressDialog.setCancelable(true);

		// Check if connected
		AuthHolder authHolder = AuthHolder.get();
		httpTransport = authHolder.getTransport();
		// Returns before setContentView, so on this path the list and buttons are never set up.
		if (httpTransport == null) {
			// We can say this activity was cancelled
			setResult(RESULT_CANCELED, new Intent());
			finish();
			return;
		}

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.picassa_layout_album_list);

		// List
		albumList = (ListView) this.findViewById(R.id.picassaAlbumList);

		albumList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The clicked position indexes albums directly, which lines up with the rows
				// because the adapter is built from this same list.
				bundle.putString("currentAlbumName", ((AlbumEntry) albums.get(position)).title);
				bundle.putString("currentAlbumFeedLink", ((AlbumEntry) albums.get(position)).getFeedLink());
				intent.putExtras(bundle);

				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// Back Button
		this.findViewById(R.id.picassaBackButton).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				activity.setResult(RESULT_CANCELED);
				activity.finish();
			}
		});

		showProgress();
	}

	private void showProgress() {
		try {
			// Skips loading when the activity is already finishing, for example after a list click
			// or the back button.
			if (!isFinishing()) {
				// show progress dialog
				progressDialog = ProgressDialog.show(activity, "", getString(R.string.pfc_picassa_dialog_message_loading_album), true, true);

				// start new thread -- load Albums
				Thread thread = new Thread(new Runnable() {
					public void run() {
						try {
							// A failed load is only printed here; loadAlbums hides the dialog
							// itself on the errors it catches.
							loadAlbums();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
				thread.start();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Gets the user's feed and lists all albums.
	 * 
	 * @throws IOException
	 */
	final void loadAlbums() throws IOException {
		try {
			// Cleared first so a reload after createAlbum does not repeat entries already in the
			// list.
			albums.clear();

			// Get the feed
			FeedQuery query = FeedQuery.create("feed/api/user/default");

			// collect the entries of every feed page
			do {
				feed = FeedPage.fetch(httpTransport, query);
				// The session from the first fetched page is kept in AuthHolder, and createAlbum
				// later reads it back.
				if (AuthHolder.get().getSession() == null) {
					AuthHolder.get().setSession(feed.getSession());
				}

				if (feed.entries != null)
					albums.addAll(feed.entries);
				// The loop runs while a page has a next link: with three pages, pages one and two
				// each set a new query, page three ends the loop, and albums holds the entries of
				// all three.
				if (feed.getNextLink() != null)
					query = new FeedQuery(feed.getNextLink());
			} while (feed.getNextLink() != null);

			ProgressHelper.hideProgress(activity, progressDialog);
			runOnUiThread(new Runnable() {

				public void run() {
					// The adapter is set inside runOnUiThread because list views may only be
					// changed on the UI thread.
					albumList.setAdapter(new AlbumAdapter(getBaseContext(), albums));
				}
			});
		} catch (HttpResponseException e) {
			e.printStackTrace();
			ProgressHelper.hideProgress(activity, progressDialog);
			if (e instanceof HttpResponseException) {
				HttpResponseException er = (HttpResponseException) e;
				int statusCode = er.response.statusCode;
				Log.d(logTag, "upload : getAlbums : statusCode = statusCode error message : " + er.response.parseAsString());

				// The account has no Picasa albums yet: offer to create one
				if (statusCode == 404 && er.response.parseAsString().equals("Unknown user.")) {
					ProgressHelper.hideProgress(activity, progressDialog);

					runOnUiThread(new Runnable() {
						public void run() {
							// showDialog must run on the UI thread; the first call builds the
							// dialog through onCreateDialog.
							showDialog(46);
						}
					});

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ProgressHelper.hideProgress(activity, progressDialog);
		}

	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog dialog = null;

		// Id 46 is the only dialog built here; any other id goes to the superclass.
		switch (dialogId) {
		/*
		 * NO PICASSA ALBUM ACCOUNT
		 */

		case 46: {

			LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View noAlbumAccountDialog = factory.inflate(R.layout.picassa_layout_no_picassa_album, null);

			final EditText titleText = (EditText) noAlbumAccountDialog.findViewById(R.id.titleText);
			final EditText linkText = (EditText) noAlbumAccountDialog.findViewById(R.id.linkText);

			dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.error_create_new_album))
					.setView(noAlbumAccountDialog)
					.setNegativeButton(getResources().getString(R.string.cancel_button_text),
							new DialogInterface.OnClickListener() {
								// Does nothing besides the dismiss the dialog performs, so the
								// list stays empty.
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							})
					.setPositiveButton(getResources().getString(R.string.OK_button_text),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {

									String albumTitleStr = titleText.getText().toString();
									String albumLinkStr = linkText.getText().toString();

									pendingAlbumTitle = albumTitleStr;
									pendingAlbumLink = albumLinkStr;

									// The second field's text is passed in the albumDesc position.
									createAlbum(pendingAlbumTitle, pendingAlbumLink);

								}
							}).create();

		}
			break;

		default:
			dialog = super.onCreateDialog(dialogId);
			break;
		}

		return dialog;
	}

	// Create Album
	final void createAlbum(String albumTitle, String albumDesc) {

		// Fall back to a default title
		String albumTitleStr = null;
		// A null or empty title falls back to a fixed one: typing nothing gives the title
		// "gallery.example".
		if (albumTitle != null && !albumTitle.equals("")) {
			albumTitleStr = albumTitle;
		} else {
			albumTitleStr = "gallery.example";
		}

		final AlbumEntry draft = new AlbumEntry();
		draft.access = "private";
		draft.title = albumTitleStr;

		new Thread(new Runnable() {
			public void run() {
				try {
					// Uses the session that loadAlbums stored from the first feed page.
					AlbumEntry.insert(httpTransport, draft, AuthHolder.get().getSession());

					runOnUiThread(new Runnable() {
						public void run() {
							// The reload runs on the UI thread because showProgress opens a
							// dialog.
							showProgress();
						}
					});

				} catch (IOException e) {
					// A failed insert is only printed: the list is not reloaded and no message is
					// shown.
					e.printStackTrace();
				}
			}
		}).start();
	}
}
