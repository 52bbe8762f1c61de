/*
 * Builds each new FlyingObstacle with the scene's smileSprite; FlyingObstacleCallback frees
 * obstacles back here when their flight ends.
 */
package com.taldetor.android.birdland.wallpaper;

import com.badlogic.gdx.utils.Pool;

class ObstaclePool extends Pool {

    final WallpaperGameScene scene;
    ObstaclePool(WallpaperGameScene scene, int initialSize, int reserved) {
        super(initialSize, reserved);
        this.scene = scene;
    }

    @Override
    protected FlyingObstacle newObject() {
        return new FlyingObstacle(scene.smileSprite, scene);
    }
}
