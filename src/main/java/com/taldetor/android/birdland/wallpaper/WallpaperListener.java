/*
 * Base scene callbacks for the wallpaper: the lifecycle methods only log or do nothing, and
 * setIsPreview stores the flag that isPaused returns. WallpaperEngine.onCreate passes isPreview() to
 * its scene through setIsPreview.
 */
package com.taldetor.android.birdland.wallpaper;

import android.util.Log;

import garteto.app.MyScene;

public abstract class WallpaperListener implements com.eightbitmage.gdxlw.LibdgxWallpaperListener, MyScene {

	private boolean active;

	@Override
	public void create() {
		Log.i("WallpaperApplication", "create");
	}

	@Override
	public void resume() {
		Log.i("WallpaperApplication", "resume");
	}

	@Override
	public void render() {

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {
		Log.i("WallpaperApplication", "pause");
	}

	@Override
	public void dispose() {
		Log.i("WallpaperApplication", "dispose");
	}

	@Override
    public void setIsPreview(boolean active) {
        this.active = active;
    }

	public boolean isPaused() {
		return this.active ;
	}
}
