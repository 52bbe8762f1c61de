/*
 * Receives the surface width and height from WallpaperEngine.onSurfaceChanged after the base class
 * has handled the change.
 */
package com.taldetor.android.birdland.wallpaper;

public interface SurfaceSizeListener {
    void onSurfaceSizeChanged(int width, int height);
}
