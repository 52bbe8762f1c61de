/*
 * Carries a decoded bitmap to the UI thread, where it is set on the item and the item is redrawn.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
	private final FlingerItem item;
	private final Bitmap bitmap;
	final LoadHandler handler;

	SetBitmapRunnable(LoadHandler loadHandler, FlingerItem item, Bitmap bitmap) {
		this.handler = loadHandler;
		this.item = item;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		item.setBitmap(bitmap);
		item.invalidate();
	}
}
