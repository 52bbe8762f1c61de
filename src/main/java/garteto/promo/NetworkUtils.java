package garteto.promo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import garteto.json.JsonCallback;
import garteto.json.MultipartUploader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkUtils {

	static final HashMap<String, Drawable> drawables = new HashMap<String, Drawable>();

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String readResponse(HttpResponse response) throws IOException {
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}

	static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		try {
			return read(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	public static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	public static JSONObject fetchJson(String url) {
		try {
			return new JSONObject(get(url));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static JSONArray fetchJsonArray(String url) {
		try {
			return new JSONArray(get(url));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void submit(final String url, final JsonCallback callback) {
		new Thread() {
			@Override
			public void run() {
				try {
					callback.onSuccess(new JSONObject(get(url)));
				} catch (Exception e) {
					callback.onError(new JSONObject(), e);
				}
			}
		}.start();
	}

	public static String uploadFile(InputStream in, String url, String params, String ext) {
		Object result = new MultipartUploader().upload(in, url + "?image" + params, new Hashtable<String, String>(), "image", "image" + ext, URLConnection.guessContentTypeFromName("image" + ext));
		return result == null ? null : result.toString();
	}

	public static Drawable loadDrawable(String url, boolean cache) {
		synchronized (drawables) {
			if (drawables.containsKey(url)) {
				return drawables.get(url);
			}
		}
		Drawable drawable = null;
		try {
			InputStream in = new URL(url).openStream();
			drawable = Drawable.createFromStream(in, url);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cache && drawable != null) {
			synchronized (drawables) {
				drawables.put(url, drawable);
			}
		}
		return drawable;
	}

	public static void startInstall(Context context, String packageName, String marketUrl, String message, String referrer, String sourceApp, String appUid) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&referrer=" + URLEncoder.encode(referrer)));
		context.startActivity(intent);
	}
}
