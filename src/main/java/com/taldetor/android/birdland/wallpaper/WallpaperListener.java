/*
 * Base scene callbacks for the wallpaper: the lifecycle methods only log or do nothing, and
 * a(boolean) stores the flag that isPaused returns. WallpaperEngine.onCreate passes isPreview() to
 * its scene through a(boolean).
 */
package com.taldetor.android.birdland.wallpaper;

import android.util.Log;

import garteto.app.MyScene;

public abstract class WallpaperListener implements com.eightbitmage.gdxlw.a, MyScene {

	private boolean active;

	@Override
	public void e() {
		Log.i("WallpaperApplication", "create");
	}

	@Override
	public void c() {
		Log.i("WallpaperApplication", "resume");
	}

	@Override
	public void d() {

	}

	@Override
	public void a(int width, int height) {

	}

	@Override
	public void b() {
		Log.i("WallpaperApplication", "pause");
	}

	@Override
	public void a() {
		Log.i("WallpaperApplication", "dispose");
	}

	@Override
    public void a(boolean active) {
        this.active = active;
    }

	public boolean isPaused() {
		return this.active ;
	}
}
