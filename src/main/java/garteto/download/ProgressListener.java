/*
 * Receives readable status lines, such as "Loading birds...", while resources load.
 */
package garteto.download;

public interface ProgressListener {
	public void onMessage(String message);
}
