/*
 * Receives a download outcome; BirdDownloadTask passes the Parrot it handled as data.
 */
package garteto.download;

public interface DownloadCallback {
	public void onResult(boolean isSuccess, Object data);
}
