// Stands in for libGDX's AndroidSound: plays one SoundPool sound; without a pool it plays nothing.
package garteto.backend;

import android.media.AudioManager;
import android.media.SoundPool;

import garteto.media.StateListener;

public class SoundEffect implements StateListener {
	private final SoundPool pool;
	private final AudioManager manager;
	private final int soundId;

	public SoundEffect(SoundPool pool, AudioManager manager, int soundId) {
		this.pool = pool;
		this.manager = manager;
		this.soundId = soundId;
	}

	@Override
	public void onStart() {
		if (pool != null) pool.stop(soundId);
	}

	@Override
	public void onStop() {
		if (pool == null) return;
		float volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		pool.play(soundId, volume, volume, 1, 0, 1);
	}

	@Override
	public void release() {
		if (pool != null) pool.unload(soundId);
	}
}
