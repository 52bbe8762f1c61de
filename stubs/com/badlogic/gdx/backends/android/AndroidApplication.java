// Stands in for libGDX's Android backend AndroidApplication: installs Gdx and runs the listener on the main looper, no GL.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import garteto.app.MyScene;
import garteto.backend.AndroidGraphics;
import garteto.backend.AndroidInput;
import garteto.backend.MusicStream;
import garteto.backend.SoundEffect;
import garteto.core.AudioFactory;
import garteto.core.Gdx;
import garteto.core.Logger;
import garteto.files.FileHandle;
import garteto.media.MediaPlayerControl;
import garteto.media.StateListener;

public class AndroidApplication extends Activity implements Logger {
	public Handler handler;
	protected AndroidGraphics graphics;
	protected AndroidInput input;
	protected AndroidFiles files;
	protected AudioFactory audio;
	protected MyScene listener;
	private boolean firstResume = true;

	public void initialize(MyScene listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		handler = new Handler(Looper.getMainLooper());
		graphics = new AndroidGraphics(this, listener);
		input = new AndroidInput(null, config);
		files = new AndroidFiles(getAssets());
		audio = new AudioFactory() {
			public MediaPlayerControl loadMusic(FileHandle file) {
				return new MusicStream(null, null);
			}

			public StateListener loadSound(FileHandle file) {
				return new SoundEffect(null, null, 0);
			}
		};
		setContentView(new FrameLayout(this));
		install();
	}

	private void install() {
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.gl = graphics.getGL10();
		Gdx.input = input;
		Gdx.files = files;
		Gdx.audio = audio;
	}

	public static void onShopLeave() {
	}

	@Override
	public void log(String tag, String message) {
		Log.i(tag, message);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (graphics == null) return;
		install();
		if (!firstResume) listener.resume();
		firstResume = false;
		graphics.resume();
	}

	@Override
	protected void onPause() {
		if (graphics != null) {
			graphics.pause();
			listener.pause();
			if (isFinishing()) dispose();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (graphics != null) dispose();
		super.onDestroy();
	}

	// Like the real backend, a finishing activity disposes the listener when it pauses, before onDestroy.
	private void dispose() {
		listener.dispose();
		graphics = null;
	}
}
