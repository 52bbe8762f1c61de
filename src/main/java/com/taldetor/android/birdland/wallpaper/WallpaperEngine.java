/*
 * Wallpaper engine that connects the platform's wallpaper callbacks to the bird scene. Setting up
 * its surface creates a new BirdWallpaperService, stores it on the starter and marks the starter
 * as started. The lifecycle calls onPause() and onResume() forward to the scene's pause() and resume() before the base
 * class runs. Touch events reach the registered TouchListener as int coordinates, and size changes
 * reach the SurfaceSizeListener of the starter's current engine. onCreate marks the wallpaper as
 * set in the game database, and onDestroy records an analytics event unless the engine is a
 * preview.
 */
package com.taldetor.android.birdland.wallpaper;

import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.eightbitmage.gdxlw.LibdgxWallpaperService;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import garteto.database.GameDatabase;
import garteto.backend.WallpaperHost;

public class WallpaperEngine extends com.eightbitmage.gdxlw.LibdgxWallpaperEngine
{
    public String tag = "MyEngine";
    final WallpaperStarter starter;
    private TouchListener touchListener;
    private SurfaceSizeListener sizeListener;
    public WallpaperEngine(WallpaperStarter starter, LibdgxWallpaperService app) {
    	super(starter, app);
        this.starter = starter;
        setTouchEventsEnabled(true);
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // Tells the scene whether this engine is only a preview.
        starter.scene.setIsPreview(isPreview());
        // Database failures are ignored, so they never stop engine creation.
        try {
			GameDatabase.getInstance().setWallpaperSet(1);
		} catch (Exception e) {
			// ignore
		}
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

        super.onVisibilityChanged(visible);
        Log.i(tag, "onVisibilityChanged  " + visible );
    }

    @Override
    protected void initialize(WallpaperHost surface) {
    	Log.i(tag, "BirdWallpaper instance: " + starter.scene);
        // Each surface setup builds a fresh scene, replacing the one the starter held before.
        starter.scene =  new BirdWallpaperService(this);
        setWallpaperListener((com.eightbitmage.gdxlw.LibdgxWallpaperListener) starter.scene);
        surface.initialize(starter.scene, false);
        starter.started = true;
    }

    @Override
    public void onPause() {
        Log.i(tag, "onPause");
        starter.scene.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i(tag, "onResume");
        starter.scene.resume();
        super.onResume();
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(tag, "onSurfaceChanged, width: " + width + " height: " + height);
        super.onSurfaceChanged(holder, format, width, height);
        // The listener is read from starter.engine, the most recently created engine, rather than
        // from this one.
        if (starter.engine != null && starter.engine.sizeListener != null) {
        	starter.engine.sizeListener.onSurfaceSizeChanged(width, height);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            // Only the primary down, move and up actions are forwarded; cancel and
            // secondary-pointer actions are ignored, as are the listener's return values.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	touchListener.onTouchDown((int) event.getX(), (int) event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                	touchListener.onTouchMove((int) event.getX(), (int) event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                	touchListener.onTouchUp((int)event.getX(), (int)event.getY());
                    break;
            }
        }

    }
    public void setTouchListener(TouchListener sceneListener) {
        this.touchListener = sceneListener;
    }

    public void setSurfaceSizeListener(SurfaceSizeListener listener) {
        this.sizeListener = listener;
    }


    @Override
    public void onDestroy() {
        Log.i(tag, "onDestroy MyEngine");

        try {
        	// A preview closing doesn't count as unsetting the wallpaper, and tracker failures are
        	// swallowed so that super.onDestroy always runs.
        	if (!isPreview()){
        		GoogleAnalyticsTracker.getInstance().trackEvent(
        				"birdland_wallpaper", "unset_wallpaper",
        				"unset_wallpaper_1", 1);

        	}
        } catch (Exception e) {
        	// ignore
        }

        super.onDestroy();
    }
}
