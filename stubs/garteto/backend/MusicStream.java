// Stands in for libGDX's AndroidMusic: wraps a MediaPlayer; without one it plays nothing but keeps its playing state.
package garteto.backend;

import android.media.MediaPlayer;

import garteto.media.MediaPlayerControl;

public class MusicStream implements MediaPlayerControl {
	private final SoundManager audio;
	private final MediaPlayer player;
	private float volume = 1;
	private boolean playing;

	public MusicStream(SoundManager audio, MediaPlayer player) {
		this.audio = audio;
		this.player = player;
	}

	@Override
	public void start() {
		playing = true;
		if (player != null && !player.isPlaying()) player.start();
	}

	@Override
	public void pause() {
		playing = false;
		if (player != null && player.isPlaying()) player.pause();
	}

	@Override
	public void release() {
		playing = false;
		if (player != null) player.release();
		if (audio != null) audio.sounds.remove(this);
	}

	@Override
	public boolean isPlaying() {
		return player != null ? player.isPlaying() : playing;
	}

	@Override
	public void stop() {
		playing = false;
		if (player != null && player.isPlaying()) player.stop();
	}

	@Override
	public void setVolume(float volume) {
		this.volume = volume;
		if (player != null) player.setVolume(volume, volume);
	}

	@Override
	public void setMuted(boolean muted) {
		if (player != null) player.setVolume(muted ? 0 : volume, muted ? 0 : volume);
	}

	@Override
	public void setLooping(boolean looping) {
		if (player != null) player.setLooping(looping);
	}
}
