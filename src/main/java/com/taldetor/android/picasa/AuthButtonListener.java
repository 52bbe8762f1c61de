package com.taldetor.android.picasa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import garteto.picasa.AlbumEntry;
import garteto.picasa.FeedPage;
import garteto.picasa.FeedQuery;

class AuthButtonListener implements View.OnClickListener {
	private final PicasaAuthAndAlbumsActivity activity;

	AuthButtonListener(PicasaAuthAndAlbumsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		final EditText title = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle(R.string.add_new_album).setView(title)
				.setNegativeButton(R.string.cancel_button_text, null)
				.setPositiveButton(R.string.OK_button_text, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						create(title.getText().toString());
					}
				}).show();
	}

	void create(final String title) {
		new Thread() {
			public void run() {
				try {
					AlbumEntry draft = new AlbumEntry();
					draft.access = "private";
					draft.title = title;
					AlbumEntry.insert(PicasaAuthAndAlbumsActivity.transport, draft,
							FeedPage.fetch(PicasaAuthAndAlbumsActivity.transport, FeedQuery.create("feed/api/user/default")).getSession());
					activity.runOnUiThread(new Runnable() {
						public void run() {
							activity.recreate();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
