/*
 * Runs each posted UiRunnable on this activity's UI thread by passing it to runOnUiThread.
 */
package com.taldetor.android.picasa.adapter;

import android.app.Activity;

public class ImageActivity extends Activity implements UiPoster 
{
	@Override
	public void post(UiRunnable uir) {
		runOnUiThread(uir);
	}
}
