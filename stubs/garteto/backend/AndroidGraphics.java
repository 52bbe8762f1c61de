// Stands in for libGDX's AndroidGraphics(LW): no GL; calls the listener's create/resize, then render every 16 ms on the main looper.
package garteto.backend;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import garteto.app.MyScene;
import garteto.core.Graphics;
import garteto.graphics.ViewportConfig;
import garteto.graphics2.GLCommon;

public class AndroidGraphics implements Graphics, Runnable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GLCommon gl = new GLCommon() {};
	private final Context context;
	private final WallpaperHost host;
	private MyScene listener;
	private boolean created, running;
	private long lastFrame;
	private float deltaTime;

	public AndroidGraphics(WallpaperHost host, boolean useGL20, ViewportConfig strategy) {
		this.host = host;
		context = host.getService();
		resume();
	}

	public AndroidGraphics(Context context, MyScene listener) {
		this.host = null;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (!running) return;
		long now = SystemClock.uptimeMillis();
		deltaTime = (now - lastFrame) / 1000f;
		lastFrame = now;
		MyScene scene = host != null ? host.getConfig() : listener;
		if (!created) {
			created = true;
			scene.create();
			scene.resize(getWidth(), getHeight());
		} else scene.render();
		handler.postDelayed(this, 16);
	}

	public void pause() {
		running = false;
		handler.removeCallbacks(this);
	}

	public void resume() {
		if (running) return;
		running = true;
		lastFrame = SystemClock.uptimeMillis();
		handler.post(this);
	}

	@Override
	public int getWidth() {
		return metrics().widthPixels;
	}

	@Override
	public int getHeight() {
		return metrics().heightPixels;
	}

	private DisplayMetrics metrics() {
		return context.getResources().getDisplayMetrics();
	}

	@Override
	public float getDeltaTime() {
		return deltaTime;
	}

	@Override
	public int getFramesPerSecond() {
		return 60;
	}

	@Override
	public GLCommon getGL10() {
		return gl;
	}

	@Override
	public GLCommon getGL20() {
		return gl;
	}
}
