/*
 * Runs on FlingerController's background looper and loads one FlingerItem image per message. It
 * skips items already loading or loaded, takes the URL from the item's key, gets the cached or
 * downloaded file and decodes it. It then posts the bitmap to the UI thread through
 * SetBitmapRunnable.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.R;

import java.io.File;
import java.io.FileInputStream;

import garteto.download.FileDownloader;
import garteto.util.AlbumsController;

class LoadHandler extends Handler {
	final FlingerController controller;

	LoadHandler(FlingerController controller, Looper looper) {
		super(looper);
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {

		FlingerItem item = (FlingerItem) msg.obj;

		DebugLog.debug("loadHandler,handleMessage " + item.loading + " " + item.loaded);

		// Repeat messages for the same item, queued whenever its page is instantiated without a
		// cached bitmap, end here.
		if (item.loading || item.loaded)
			return;

		String url = null;

		if (item.getItem() != null)
			url = item.getItem().getKey();

		// Without a key nothing is loaded and the flags stay unchanged.
		if (url != null) {
			item.loading = true;

			String cacheDir = "/Android/data/com.taldetor.android.game.birdland/.cache/.shopcache/";
			String fileName = AlbumsController.getCacheFileName(url);

			Bitmap bitmap = null;

			try {

				File file = FileDownloader.getOrDownloadFile(url, cacheDir + fileName, null);
				FileInputStream in = new FileInputStream(file);
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					try {
						in.close();
					} catch (Exception ignored) {
					}
				}

			} catch (Exception e) {
				// Any download or decode failure falls back to the default thumbnail.
				e.printStackTrace();
				bitmap = BitmapFactory.decodeResource(controller.activity.getResources(),
						R.drawable.thumbnail_default);
			}

			controller.activity.runOnUiThread(new SetBitmapRunnable(this, item, bitmap));
		}
	}
}
