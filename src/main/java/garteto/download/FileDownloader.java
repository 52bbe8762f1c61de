/*
 * Fetches cage, bird and item assets over HTTP into a cache folder under external storage, and
 * skips any file already on disk. loadCageResources drives the main path: it asks BirdlandApi for
 * a resource manifest and records shared locations in AppConfig (baseUrl, birdImagesDir,
 * birdXmlDir). It then downloads bird images, item images, bird XMLs and the theme background
 * through getOrDownloadFile. Local paths built here go through cachePath, which rejects names that
 * resolve outside the cache folder. downloadResource reads AppConfig.baseUrl, so it depends on an
 * earlier loadCageResources.
 */
package garteto.download;

import android.os.Environment;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import garteto.util.AppConfig;
import garteto.util.Recyclable;
import garteto.api.BirdlandApi;
import garteto.api.ResponseListener;
import garteto.model.Asset;
import garteto.model.Cage;
import garteto.model.Parrot;
import garteto.promo.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloader implements Recyclable {
	/**
	 * Returns at once; the result arrives later on the new CageLoadThread.
	 */
	public static void startCageLoad(final Cage cage, final ResponseListener callback,
			final ProgressListener progressListener) {
		new CageLoadThread(cage, progressListener, callback).start();
	}

	public static void loadCageResources(Cage cage, ProgressListener progressListener) throws IOException, JSONException {
		DebugLog.debug("loadCageResources, Global.SIZE[0]: " + AppConfig.screenSize[0]);
		JSONObject resources = null;
		if (progressListener != null) {
			progressListener.onMessage("Loading cage info...");
		}

		// Screen width picks the manifest quality: 320 asks for "low", 480 asks for "medium".
		if (AppConfig.screenSize[0] == 320) {
			resources = BirdlandApi.fetchResources("low", cage.userId, cage.userCageId, AppConfig.qualityName);
		} else if (AppConfig.screenSize[0] == 480) {
			resources = BirdlandApi.fetchResources("medium", cage.userId, cage.userCageId, AppConfig.qualityName);
		}

		JSONArray resourceImages;
		int index;
		// The manifest url is prepended to every relative path below. It is also kept in
		// AppConfig.baseUrl for downloadResource.
		String prefix = resources.getString("url");
		AppConfig.baseUrl = prefix;
		if (progressListener != null) {
			progressListener.onMessage("Loading birds...");
		}

		JSONArray birds = resources.getJSONArray("birds");
		ArrayList existingCageBird1;
		JSONArray resourceImages1;
		int index1;

		if (birds.length() > 0) {
			JSONArray firstBirdImages = ((JSONObject) birds.get(0)).getJSONArray("images");

			if (firstBirdImages.length() > 0) {
				String imageDir = firstBirdImages.getString(0).substring(0, firstBirdImages.getString(0).lastIndexOf(47));
				// Derived only from the first image of the first bird. BirdDownloadTask later
				// joins this value with a parrot's colors to find the folder it deletes after a
				// failure.
				AppConfig.birdImagesDir = imageDir.substring(0, imageDir.lastIndexOf(47));
			}
		}

		for (index1 = 0; index1 < birds.length(); ++index1) {
			resourceImages1 = ((JSONObject) birds.get(index1)).getJSONArray("images");

			for (index = 0; index < resourceImages1.length(); ++index) {
				String file = resourceImages1.getString(index);

				String imageDir = file.substring(0, file.lastIndexOf("/"));
				// The image's parent folder name is looked up among the cage's parrots: for
				// "x/birds/red/1.png", imageDir is "x/birds/red" and the key is "red". The image
				// is downloaded only if a parrot matches and the first match is not fromEmbed.
				existingCageBird1 = cage.findParrots(imageDir.substring(imageDir.lastIndexOf("/") + 1, imageDir.length()));
				if (existingCageBird1.size() != 0 && !((Parrot) existingCageBird1.get(0)).fromEmbed) {
					getOrDownloadFile(prefix + resourceImages1.get(index), cachePath(file), null);
				}
			}
		}

		if (progressListener != null) {
			progressListener.onMessage("Loading items...");
		}

		JSONArray itemsJson = resources.getJSONArray("items");

		for (int items2 = 0; items2 < itemsJson.length(); ++items2) {
			JSONObject items1 = itemsJson.getJSONObject(items2);
			Asset asset = new Asset();
			// An item with embed 1 is marked ready and its images are not fetched; optInt treats a
			// missing embed as 0, so the images are downloaded.
			asset.ready = items1.optInt("embed", 0) == 1;
			asset.assetName = items1.getString("name");
			resourceImages = items1.getJSONArray("images");
			// assetPath is the folder of the item's first image. An empty images array makes
			// getString(0) throw JSONException, which ends the whole load.
			asset.assetPath = resourceImages.getString(0).substring(0, resourceImages.getString(0).lastIndexOf("/"));
			// The asset is registered in cage.counts under its name, whether or not its files were
			// downloaded.
			cage.counts.put(asset.assetName, asset);
			if (!asset.ready) {
				for (index = 0; index < resourceImages.length(); ++index) {
					getOrDownloadFile(prefix + resourceImages.get(index), cachePath(resourceImages.get(index)), null);
				}
			}
		}

		JSONArray birdXmls = resources.getJSONArray("birds_xmls");
		if (birdXmls.length() > 0) {
			// birdXmlDir comes from the first bird XML entry only.
			AppConfig.birdXmlDir = birdXmls.getString(0).substring(0, birdXmls.getString(0).lastIndexOf(47));
		}

		for (int i = 0; i < birdXmls.length(); ++i) {
			getOrDownloadFile(prefix + birdXmls.get(i), cachePath(birdXmls.get(i)), null);
		}

		if (progressListener != null) {
			progressListener.onMessage("Loading theme...");
		}

		// The background is downloaded only when the cage is not fromEmbed, but its path is stored
		// as cage.theme in both cases.
		if (!cage.fromEmbed) {
			getOrDownloadFile(prefix + resources.getString("back"), cachePath(resources.getString("back")), null);
		}

		cage.theme = resources.getString("back");
		// Reached only if no earlier step threw, so expanded is true only after the whole load
		// succeeded.
		cage.expanded = true;
	}

	/**
	 * Uses the JSON's own url rather than AppConfig.baseUrl. The XML name is read at the top
	 * level, but the images are read under "bird", which is why birdJson is reassigned.
	 */
	public static void downloadBird(JSONObject birdJson) throws IOException, JSONException {
		String baseUrl = birdJson.getString("url");
		String birdXml = birdJson.getString("bird_xml");
		getOrDownloadFile(baseUrl + birdXml, cachePath(birdXml), null);

		birdJson = birdJson.getJSONObject("bird");
		JSONArray images = birdJson.getJSONArray("images");

		for (int idx = 0; idx < images.length(); ++idx) {
			getOrDownloadFile(baseUrl + images.get(idx), cachePath(images.get(idx)), null);
		}
	}

	public static void downloadBirdAsync(JSONObject birdJson, Parrot callback, DownloadCallback listener) {
		if (birdJson != null) {
			// A null birdJson starts no thread, so the listener is never called.
			new Thread(new BirdDownloadTask(birdJson, callback, listener)).start();
		}
	}

	/**
	 * Same pattern as downloadBird, fetching only item.images relative to the JSON's url.
	 */
	public static void downloadItem(JSONObject itemJson) throws IOException, JSONException {
		String baseUrl = itemJson.getString("url");
		JSONObject item = itemJson.getJSONObject("item");
		JSONArray images = item.getJSONArray("images");

		for (int idx = 0; idx < images.length(); ++idx) {
			getOrDownloadFile(baseUrl + images.get(idx), cachePath(images.get(idx)), null);
		}

	}

	public static void downloadResource(String resource) throws IOException {
		// Depends on AppConfig.baseUrl having been set by loadCageResources.
		getOrDownloadFile(AppConfig.baseUrl + resource, cachePath(resource), null);
	}

	/**
	 * Returns the cache path relative to the storage root, after checking the canonical target.
	 * For example, "birds/a.png" passes, while "../x" resolves above the cache folder and throws
	 * IOException. The check appends a separator, so a name that resolves to the cache folder
	 * itself is also rejected.
	 */
	private static String cachePath(Object name) throws IOException {
		String relative = "/Android/data/com.taldetor.android.game.birdland/.cache/" + name;
		File cacheDir = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.taldetor.android.game.birdland/.cache/");
		File target = new File(Environment.getExternalStorageDirectory() + relative);
		if (!target.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
			throw new IOException("Invalid resource path: " + name);
		}
		return relative;
	}

	public static File getOrDownloadFile(final String remotePath, final String localPath,
			final ProgressListener listener) throws IOException {
		File local = new File(Environment.getExternalStorageDirectory() + localPath);
		// Only existence is checked, so a cached file is never refreshed or size-checked.
		if (!local.exists()) {
			// When a listener is given, it sees only the last path segment.
			String fileName = localPath.substring(localPath.lastIndexOf("/") + 1, localPath.length());
			if (listener != null) {
				listener.onMessage("Downloading " + fileName + " file...");
			}

			local = downloadFile(remotePath, localPath);
		}

		return local;
	}

	/**
	 * Downloads the file at the given url and saves it under the given path relative to the storage root.
	 */
	public static File downloadFile(final String url, final String localPath) throws IOException {
		// The random ?t= suffix appears only in the log line; the request itself uses the plain
		// url.
		DebugLog.debug("NetUtils.downloadImage()-", url + "?t=" + Math.random(), " dirRelativeToRoot:", localPath);
		long downloadStartTime = System.currentTimeMillis();
		InputStream inputStream = openConnection2(url);
		String fileName = localPath.substring(localPath.lastIndexOf("/") + 1, localPath.length());
		// Splits localPath at its last "/" into a folder and a file name for
		// DeviceUtils.writeFile.
		String directoryPath = localPath.substring(0, localPath.lastIndexOf("/"));
		File localFile = DeviceUtils.writeFile(directoryPath, fileName, inputStream);
		DebugLog.debug("~NetUtils.downloadImage()-", url, " downloadTime:", System.currentTimeMillis() - downloadStartTime);
		return localFile;
	}

	public static InputStream openConnection2(final String url) throws IOException {
		URL realUrl = new URL(url);
		HttpURLConnection httpUrlConnection = (HttpURLConnection) realUrl.openConnection();
		configureConnection(httpUrlConnection);
		// getInputStream throws IOException when the connection fails or the server returns an
		// error status such as 404, and that exception reaches every download caller.
		return new BufferedInputStream(httpUrlConnection.getInputStream());
	}

	/**
	 * Turns off caching on both sides, through the connection's cache flags and no-cache request
	 * headers, so each download asks the server for a fresh copy.
	 */
	public static void configureConnection(HttpURLConnection conn) throws ProtocolException {
		conn.setDefaultUseCaches(false);
		conn.setAllowUserInteraction(true);
		conn.setDoInput(true);
		conn.setDoOutput(false);
		conn.setUseCaches(false);
		conn.setRequestMethod("GET");
		conn.setRequestProperty("Pragma", "no-cache");
		conn.setRequestProperty("Cache-Control", "no-cache");
		conn.setRequestProperty("Expires", "-1");
	}

	/**
	 * Deletes the children depth-first, because a directory must be empty before it can be
	 * deleted. The return value reflects only the delete of the top-level file.
	 */
	public static boolean deleteRecursive(File file) {
		if (file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; ++i) {
				deleteRecursive(new File(file, children[i]));
			}
		}
		return file.delete();
	}

	/**
	 * Returns true only when DeviceUtils.deleteFile does not throw. On failure it posts an
	 * ErrorLogTask to the UI thread.
	 */
	public static boolean deleteCacheFile(String path) {
		boolean isDeleted = false;
		try {
			DeviceUtils.deleteFile(path, false);
			isDeleted = true;
		} catch (Exception e) {
			e.printStackTrace();
			BirdlandScene.getInstance().runOnUiThread(new ErrorLogTask(e));
		}
		return isDeleted;
	}
}
