/*
 * Receives raw touch positions, truncated to int, from WallpaperEngine.onTouchEvent for down, move
 * and up actions.
 */
package com.taldetor.android.birdland.wallpaper;

public interface TouchListener {
    boolean onTouchDown(int x, int y);

    boolean onTouchUp(int x, int y);

    boolean onTouchMove(int x, int y);
}
