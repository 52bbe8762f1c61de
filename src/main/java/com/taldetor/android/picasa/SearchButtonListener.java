package com.taldetor.android.picasa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class SearchButtonListener implements View.OnClickListener {
	private final PicasaSearchImagesActivity activity;

	SearchButtonListener(PicasaSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		final EditText text = new EditText(activity);
		new AlertDialog.Builder(activity).setView(text).setNegativeButton(R.string.cancel_button_text, null)
				.setPositiveButton(R.string.OK_button_text, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String tag = text.getText().toString().trim();
						if (tag.length() > 0) {
							activity.currentTag = tag;
							activity.progressDialog.show();
							new Thread(new FeaturedFetchThread(activity)).start();
						}
					}
				}).show();
	}
}
