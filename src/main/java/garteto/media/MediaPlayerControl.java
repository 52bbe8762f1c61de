/*
 * Playback controls for a media player: play, pause, stop, volume, mute, looping.
 */
package garteto.media;

public interface MediaPlayerControl {
	void start();
	void pause();
	void release();
	boolean isPlaying();
	void setVolume(float volume);
	void setMuted(boolean muteVideo);
	void stop();
	void setLooping(boolean looping);
}
