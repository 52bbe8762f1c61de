/*
 * Loads an item's image off the UI thread and then shows it. doInBackground gets the file for the
 * URL in params[0] from the shop cache directory, downloading it if needed, and decodes it.
 * onPostExecute then puts the bitmap into the item's image view and marks the item loaded. The
 * item field must be set before execute, because both phases read it.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.taldetor.android.game.birdland.R;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;

import garteto.download.FileDownloader;
import garteto.util.AlbumsController;

class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {
	FlingerItem item;

	@Override
	protected Bitmap doInBackground(String... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		handleProgress(values);
	}

	protected void handleProgress(Integer... value) {
	}

	protected void showBitmap(Bitmap result) {
		ImageView imgView = ((ImageView) item.findViewById(R.id.flingitem_image));
		imgView.setImageBitmap(result);
		item.loaded = true;
		item.bitmapRef = new SoftReference(result);
		item.loading = false;
	}

	/**
	 * Any exception while fetching or decoding falls back to the default thumbnail; a file that
	 * BitmapFactory cannot decode yields null without an exception.
	 */
	protected Bitmap loadBitmap(String... params) {
		String url = params[0];
		Bitmap result = null;

		String cacheDir = "/Android/data/com.taldetor.android.game.birdland/.cache/.shopcache/";
		String fileName = AlbumsController.getCacheFileName(url);

		try {
			File file = FileDownloader.getOrDownloadFile(url, cacheDir + fileName, null);
			// The stream is closed once decoding is done.
			FileInputStream in = new FileInputStream(file);
			try {
				result = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = BitmapFactory.decodeResource(item.getResources(), R.drawable.thumbnail_default);
		}

		return result;
	}
}
