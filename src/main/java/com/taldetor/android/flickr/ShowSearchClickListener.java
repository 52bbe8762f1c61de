package com.taldetor.android.flickr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class ShowSearchClickListener implements View.OnClickListener {
	private final FlickrSearchImagesActivity activity;

	ShowSearchClickListener(FlickrSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		final EditText text = new EditText(activity);
		new AlertDialog.Builder(activity).setView(text).setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String query = text.getText().toString().trim();
						if (query.length() > 0) {
							activity.currentQuery = query;
							activity.progressDialog.show();
							new Thread(new LoadInterestingThread(activity)).start();
						}
					}
				}).show();
	}
}
