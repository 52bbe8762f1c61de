/*
 * Runs one bird download on a worker thread, using FileDownloader.downloadBird to fetch the bird's
 * XML and images into the cache. It then passes the outcome and the given Parrot to the listener.
 * If a non-JSON exception occurs, it first deletes that parrot's image folder, built from
 * AppConfig.birdImagesDir and callback.colors. Otherwise getOrDownloadFile would return partly
 * written files later, because it checks only whether a file exists.
 */
package garteto.download;

import android.os.Environment;

import java.io.File;

import garteto.util.AppConfig;
import garteto.model.Parrot;

import org.json.JSONException;
import org.json.JSONObject;

class BirdDownloadTask implements Runnable {
	private final JSONObject birdJson;
	private final Parrot callback;
	private final DownloadCallback listener;

	BirdDownloadTask(JSONObject birdJson, Parrot callback, DownloadCallback listener) {
		this.birdJson = birdJson;
		this.callback = callback;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Stays false unless downloadBird and the bird_xml lookup both finish without throwing.
		boolean isSuccess = false;

		try {
			FileDownloader.downloadBird(birdJson);

			@SuppressWarnings("unused")
			String birdXml = birdJson.getString("bird_xml");
			isSuccess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

			if (0 != 0) {
				FileDownloader.deleteRecursive(new File(Environment.getExternalStorageDirectory().getPath()
						+ "/Android/data/com.taldetor.android.game.birdland/.cache/" + (String) null));
			}

			FileDownloader.deleteRecursive(new File(Environment.getExternalStorageDirectory().getPath()
					+ "/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.birdImagesDir
					+ "/" + callback.colors));
		}

		listener.onResult(isSuccess, callback);
	}
}
