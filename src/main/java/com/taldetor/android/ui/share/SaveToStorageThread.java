package com.taldetor.android.ui.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import garteto.promo.MediaScanHelper;
import garteto.promo.PromoUtils;

class SaveToStorageThread extends Thread {
	final SaveExportActivity activity;
	final String fileName;
	final String folder;

	SaveToStorageThread(SaveExportActivity activity, String fileName, String folder) {
		this.activity = activity;
		this.fileName = fileName;
		this.folder = folder;
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = activity.bitmap != null ? activity.bitmap : BitmapFactory.decodeFile(activity.filePath);
			File dir = new File(Environment.getExternalStorageDirectory(), folder);
			dir.mkdirs();
			File file = new File(dir, fileName + activity.extension);
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(activity.compressFormat, 100, out);
			} finally {
				out.close();
			}
			new MediaScanHelper(activity, file.getPath(), activity.compressFormat == Bitmap.CompressFormat.JPEG ? "image/jpeg" : "image/png");
			PromoUtils.showToastText(activity, activity.getString(R.string.image_saved, file.getPath()));
		} catch (Exception e) {
			e.printStackTrace();
			PromoUtils.showToastResId(activity, R.string.png_error);
		}
	}
}
