package garteto.promo;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DeviceUtils {

	public static boolean isKindleFire() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null && Build.MODEL.startsWith("Kindle Fire");
	}

	public static boolean isSupported() {
		return !isKindleFire();
	}

	public static File writeFile(String directory, String fileName, InputStream in) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory() + directory);
		dir.mkdirs();
		File file = new File(dir, fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
		return file;
	}

	public static void deleteFile(String path, boolean recursive) {
		delete(new File(Environment.getExternalStorageDirectory() + path), recursive);
	}

	private static void delete(File file, boolean recursive) {
		File[] children = recursive ? file.listFiles() : null;
		if (children != null) {
			for (File child : children) {
				delete(child, true);
			}
		}
		file.delete();
	}
}
