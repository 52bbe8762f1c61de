/*
 * Callbacks for a player's start, its stop and its release.
 */
package garteto.media;

public interface StateListener {
	public void onStart();
	public void onStop();
	public void release();
}
