/*
 * Opens the activity's private SharedPreferences in the background and stores them in the
 * activity's prefs field; the task's result is always null.
 */
package com.taldetor.android.ui.share;

import android.content.Context;
import android.os.AsyncTask;

import garteto.promo.ResourceHelper;

class LoadPrefsTask extends AsyncTask<Integer, Integer, Integer> {

	final SaveExportActivity activity;

	LoadPrefsTask(SaveExportActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return loadPrefs(params);
	}

	protected Integer loadPrefs(Integer... params) {
		// The file name is the sinPref_ prefix followed by the app_name_short string, whose id
		// ResourceHelper looks up by name.
		activity.prefs = activity.getSharedPreferences("sinPref_"
				+ activity.getString(ResourceHelper.getStringId(activity.getApplicationContext(),
						"app_name_short")), Context.MODE_PRIVATE);
		return null;
	}
}
