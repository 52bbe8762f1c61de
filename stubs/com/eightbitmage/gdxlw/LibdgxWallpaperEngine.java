// Stands in for the gdx live-wallpaper library's LibdgxWallpaperEngine: builds the host on create, pauses and resumes it with visibility.
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.utils.GdxNativesLoader;

import garteto.backend.AndroidGraphics;
import garteto.backend.WallpaperHost;

public abstract class LibdgxWallpaperEngine extends WallpaperService.Engine {
	static {
		GdxNativesLoader.disableNativesLoading = true;
	}

	protected final LibdgxWallpaperService service;
	protected WallpaperHost app;
	protected LibdgxWallpaperListener listener;

	public LibdgxWallpaperEngine(WallpaperService outer, LibdgxWallpaperService service) {
		outer.super();
		this.service = service;
	}

	protected abstract void initialize(WallpaperHost app);

	public void setWallpaperListener(LibdgxWallpaperListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		app = new WallpaperHost(service, this);
		initialize(app);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) onResume();
		else onPause();
	}

	public void onPause() {
		app.onPause();
	}

	public void onResume() {
		app.onResume();
	}

	@Override
	public void onDestroy() {
		if (app != null) ((AndroidGraphics) app.getGameLoop()).pause();
		if (listener != null) listener.dispose();
		super.onDestroy();
	}
}
