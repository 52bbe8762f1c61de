package garteto.io;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

public class ImageSaver {
	public static File saveBitmap(String dir, String name, Bitmap bitmap, Context context, Bitmap.CompressFormat format, boolean scan) {
		File folder = dir != null ? new File(dir) : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(folder, name);
		try {
			folder.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				if (!bitmap.compress(format, 100, out)) return null;
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (scan) context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return file;
	}
}
