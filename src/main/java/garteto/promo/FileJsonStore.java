package garteto.promo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileJsonStore {

	public JSONObject readJsonObject(Context context, String key, JSONObject defaultValue) {
		String text = read(context, key);
		try {
			return text == null ? defaultValue : new JSONObject(text);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public JSONArray readJsonArray(Context context, String key, JSONArray defaultValue) {
		String text = read(context, key);
		try {
			return text == null ? defaultValue : new JSONArray(text);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public void writeJsonObject(Context context, String key, JSONObject value) {
		write(context, key, value == null ? null : value.toString());
	}

	public void writeJsonArray(Context context, String key, JSONArray value) {
		write(context, key, value == null ? null : value.toString());
	}

	private static String read(Context context, String key) {
		File file = new File(context.getFilesDir(), key);
		if (!file.exists()) {
			return null;
		}
		try {
			return NetworkUtils.read(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void write(Context context, String key, String text) {
		File file = new File(context.getFilesDir(), key);
		if (text == null) {
			file.delete();
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
