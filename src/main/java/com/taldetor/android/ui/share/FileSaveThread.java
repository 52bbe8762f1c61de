package com.taldetor.android.ui.share;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

class FileSaveThread extends Thread implements Observer {
	final SaveExportActivity activity;

	FileSaveThread(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scanFolders(this, activity.sdcard);
	}

	@Override
	public void update(Observable observable, Object data) {
		final ArrayList paths = new ArrayList((ArrayList) data);
		activity.runOnUiThread(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				for (Object path : paths) {
					if (!activity.folderNames.contains(path)) {
						activity.folderNames.add(path);
					}
				}
				((ArrayAdapter) activity.folderNameSpinner.getAdapter()).notifyDataSetChanged();
			}
		});
	}
}
